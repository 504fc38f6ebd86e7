/*
 * Checks the timetable screen's web view and the about screen's protocol link. The timetable tests
 * wait for the web view's first load, then check the address it loaded, that the page served there
 * contains 星期一, and the view's mixed-content setting. The protocol test taps the features link,
 * follows the intent into WebViewActivity and checks its title, the show-title extra and that the
 * web view loaded the URL extra.
 */
package com.company.lepay.campus;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.company.lepay.R;
import com.company.lepay.ui.activity.AboutActivity;
import com.company.lepay.ui.activity.KeChengActivity;
import com.company.lepay.ui.activity.WebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The timetable (job 7) and the protocol pages (job 8). */
public class PagesTest extends CampusTest {

    @Test
    public void theTimetableShowsTheClassSchedulePage() throws Exception {
        KeChengActivity screen = openAs(PARENT, KeChengActivity.class, new Intent().putExtra("title", "课程表"));
        assertEquals("课程表", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        final WebView web = (WebView) screen.findViewById(R.id.wv_content);
        // The page is loaded after the screen starts, so the test waits for the last loaded URL to
        // be set.
        idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.resourceUrl() + "Home/Page/schedule/1", url);
        assertTrue(fetch(url).contains("星期一"));
    }

    @Test
    public void theTimetablePageLoadsNoPlainHttpContentIntoASecurePage() throws Exception {
        KeChengActivity screen = openAs(PARENT, KeChengActivity.class, new Intent().putExtra("title", "课程表"));
        final WebView web = (WebView) screen.findViewById(R.id.wv_content);
        idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // MIXED_CONTENT_NEVER_ALLOW makes the web view refuse plain http resources inside an https
        // page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
    }

    @Test
    public void aProtocolPageOpensInTheWebViewScreen() throws Exception {
        // No login is done, because the about screen is opened directly.
        AboutActivity about = open(AboutActivity.class, new Intent());
        about.findViewById(R.id.tv_features).performClick();
        Intent page = nextScreen(about);
        WebViewActivity web = open(WebViewActivity.class, page);
        assertEquals(about.getString(R.string.common_url_name_3_title), ((Toolbar) web.findViewById(R.id.toolbar)).getTitle());
        // getBooleanExtra defaults to false, so the assertion also fails if the extra is missing.
        assertTrue(page.getBooleanExtra(WebViewActivity.EXTRAS_IS_SHOW_TITLE, false));
        assertEquals(page.getStringExtra(WebViewActivity.EXTRAS_URL),
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
