/*
 * Checks the school notice list, reached through the parent's home icon, and the article list,
 * opened as a teacher. Both use rowOpensItsDetail, which fetches the first row's picture, taps the
 * row and checks that the started WebViewActivity intent carries the screen's title and a notice
 * page address whose fetched body contains the row's title.
 */
package com.company.lepay.campus;

import android.content.Intent;
import android.widget.ListView;

import com.company.lepay.R;
import com.company.lepay.model.entity.Notice;
import com.company.lepay.ui.activity.EducationInformationActivity;
import com.company.lepay.ui.activity.NoticeActivity;
import com.company.lepay.ui.activity.WebViewActivity;
import com.company.lepay.ui.adapter.NoticeListAdapter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** School notices and articles (job 3): 4 notices and 3 articles are seeded. */
public class NoticesTest extends CampusTest {

    private void rowOpensItsDetail(android.app.Activity screen, ListView list, String title) throws Exception {
        Notice first = ((NoticeListAdapter) adapterOf(list)).getNotices().get(0);
        // The row's picture is a path that the resource base, put in front, serves.
        fetch(com.company.lepay.util.FormatUtils.extractBaseUrl(server.resourceUrl()) + first.getPic());
        row(list, 0).findViewById(R.id.ll_item).performClick();
        Intent page = nextScreen(screen);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(title, page.getStringExtra(WebViewActivity.EXTRAS_TITLE));
        String url = page.getStringExtra(WebViewActivity.EXTRAS_URL);
        // Both screens link to the notice page path followed by the row's id.
        assertEquals(server.resourceUrl() + "Home/Page/notice/" + first.getId(), url);
        assertTrue(fetch(url).contains(first.getTitle()));
    }

    @Test
    public void schoolNoticesListAndOpen() throws Exception {
        NoticeActivity screen = open(NoticeActivity.class, fromParentHome("校园公告"));
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        waitForRows(list, 4);
        // All 4 notices fit on one page.
        assertEquals("没有更多了", scrollToEnd(list));
        rowOpensItsDetail(screen, list, "校园公告");
    }

    @Test
    public void articlesListAndOpen() throws Exception {
        // Opened directly, without going through a home icon.
        EducationInformationActivity screen = openAs(TEACHER, EducationInformationActivity.class, null);
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        waitForRows(list, 3);
        rowOpensItsDetail(screen, list, "教育资讯");
    }
}
