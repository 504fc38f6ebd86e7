/*
 * Checks the class notice and student style lists, seen as a parent and as a teacher, through the
 * CampusTest list helpers. opensItsPage taps a row and follows the started intent into
 * WebViewActivity, comparing the URL extra, the toolbar title, the URL the web view loaded and the
 * fetched page body against the row's Message. pressLongAndRelease sends a down and an up event
 * with a pause longer than the long-press timeout between them, so the tests can then assert that
 * no screen was started. The teacher test opens four screens in turn and only counts their rows.
 */
package com.company.lepay.campus;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.model.entity.Message;
import com.company.lepay.ui.activity.NoticeActivity;
import com.company.lepay.ui.activity.NotificationActivity;
import com.company.lepay.ui.activity.StudentStyleActivity;
import com.company.lepay.ui.activity.TeacherNotificationActivity;
import com.company.lepay.ui.activity.WebViewActivity;
import com.company.lepay.ui.adapter.StudentStyleListAdapter;
import com.company.lepay.ui.adapter.TeacherNotificationListAdapter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Class notices and student style (job 2): the child's class has 11 notices and 3 style posts. */
public class ClassPostsTest extends CampusTest {

    /** Opens the row's page and checks that the web view shows the stand-in's page for it. */
    private void opensItsPage(android.app.Activity screen, ListView list, Message first) throws Exception {
        // row() first scrolls position 0 into sight, so its f_item child exists to be clicked.
        row(list, 0).findViewById(R.id.f_item).performClick();
        Intent page = nextScreen(screen);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The expected address is the resource base plus Home/Page/post/ and the message id; an id
        // of 5 gives the base followed by Home/Page/post/5.
        String url = server.resourceUrl() + "Home/Page/post/" + first.getId();
        assertEquals(url, page.getStringExtra(WebViewActivity.EXTRAS_URL));
        // The intent is then actually opened, so that the web view's own load can be checked.
        WebViewActivity web = open(WebViewActivity.class, page);
        assertEquals(first.getTitle(), ((android.support.v7.widget.Toolbar) web.findViewById(R.id.toolbar)).getTitle());
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // fetch also asserts a 200 status, and the body it returns must contain the title.
        assertTrue(fetch(url).contains(first.getTitle()));
    }

    /** Presses the row's item until the long press fires, then lets go, as a finger does. */
    private static void pressLongAndRelease(View item) throws Exception {
        // One timestamp is the down time of both events, so the view treats them as one gesture.
        long down = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Idling past getLongPressTimeout lets the view's delayed long-press check run while the
        // finger is still down.
        idleFor(ViewConfiguration.getLongPressTimeout() + 200);
        // The up event keeps the down time but carries the current event time, as a real release
        // does.
        item.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // The idle ensures that any click posted on release has run before the caller checks for a
        // started screen.
        idleFor(100);
    }

    @Test
    public void aLongPressOnANoticeOrStylePostDoesNotAlsoOpenIt() throws Exception {
        TeacherNotificationActivity notices = openAs(PARENT, TeacherNotificationActivity.class,
                new Intent().putExtra("title", "班级通知"));
        ListView list = (ListView) notices.findViewById(R.id.list_view);
        waitForRows(list, 10);
        pressLongAndRelease(row(list, 0).findViewById(R.id.f_item));
        // getNextStartedActivity is null only if nothing was started, so the long press neither
        // opened the notice nor queued a screen.
        assertNull(shadowOf(notices).getNextStartedActivity());

        StudentStyleActivity style = open(StudentStyleActivity.class, new Intent().putExtra("title", "学生风采"));
        list = (ListView) style.findViewById(R.id.list_view);
        waitForRows(list, 3);
        pressLongAndRelease(row(list, 0).findViewById(R.id.f_item));
        assertNull(shadowOf(style).getNextStartedActivity());
    }

    @Test
    public void classNoticesPageRefreshAndOpenTheirPage() throws Exception {
        TeacherNotificationActivity screen = openAs(PARENT, TeacherNotificationActivity.class,
                new Intent().putExtra("title", "班级通知"));
        assertEquals("班级通知", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // There are 11 notices in all: 10 arrive on page one and the last on page two.
        waitForRows(list, 10);
        // scrollToEnd returns the footer's text once loading has stopped; that load brings the one
        // remaining notice.
        assertEquals("没有更多了", scrollToEnd(list));
        waitForRows(list, 11);
        // A pull at the top of the list reads page 1 again.
        row(list, 0);
        screen.onRefresh();
        // The count is back to 10 because the refresh replaces the list rather than appending to
        // it.
        waitForRows(list, 10);

        // adapterOf unwraps the footer wrapper and casts to whatever type the assignment asks for.
        TeacherNotificationListAdapter adapter = adapterOf(list);
        opensItsPage(screen, list, adapter.getMessages().get(0));
    }

    @Test
    public void studentStyleListsAndOpensItsPage() throws Exception {
        StudentStyleActivity screen = openAs(PARENT, StudentStyleActivity.class, new Intent().putExtra("title", "学生风采"));
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // All 3 posts fit on one page, so the footer already shows the end text.
        waitForRows(list, 3);
        assertEquals("没有更多了", scrollToEnd(list));
        StudentStyleListAdapter adapter = adapterOf(list);
        opensItsPage(screen, list, adapter.getMessages().get(0));
    }

    @Test
    public void aTeachersScreensListWhatTheirClassesAndSchoolHave() throws Exception {
        TeacherNotificationActivity screen = openAs(TEACHER, TeacherNotificationActivity.class,
                new Intent().putExtra("title", "班级通知"));
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        waitForRows(list, 10);
        scrollToEnd(list);
        // The teacher's classes hold 13 notices, so page two brings 3 more.
        waitForRows(list, 13);
        // The teacher sees 4 style posts, 4 notices of type 2 and 3 messages; each of these
        // screens is only counted.
        waitForRows((ListView) open(StudentStyleActivity.class, new Intent()).findViewById(R.id.list_view), 4);
        waitForRows((ListView) open(NoticeActivity.class, new Intent().putExtra(NoticeActivity.KEY_NOTICE_TYPE, 2))
                .findViewById(R.id.list_view), 4);
        waitForRows((ListView) open(NotificationActivity.class, new Intent()).findViewById(R.id.rl_view), 3);
    }
}
