/*
 * Checks the teacher home page of the main screen against the seeded server: its banner, notices
 * and articles, the unread-message badge, the icon grid's targets, the banner's fallback for an ad
 * without a picture, and a reload after the page's view has been rebuilt. unread computes the
 * badge count that the page should show by counting the server's own message records. The pull
 * test adds a message to that shared data and removes it in a finally block, so the seeded data
 * stays the same for the other tests.
 */
package com.company.lepay.teacher;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.ui.activity.teacher.ConversationListActivity;
import com.company.lepay.ui.activity.teacher.TeacherMainActivity;
import com.company.lepay.ui.fragment.teacher.HomePageFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the teacher home. */
public class TeacherHomeTest extends TeacherTest {

    /**
     * Counts user "2"'s messages whose read is 0 and which are not deleted; a missing deleted
     * field counts as not deleted, so three messages of which one is read and one is deleted give
     * 1.
     */
    private static int unread() {
        int count = 0;
        for (JsonElement m : server.data().getAsJsonArray("messages")) {
            JsonObject o = m.getAsJsonObject();
            if ("2".equals(o.get("user").getAsString()) && o.get("read").getAsInt() == 0
                    && !(o.has("deleted") && o.get("deleted").getAsBoolean())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void homeShowsItsPartsAndReloadsOnPull() throws Exception {
        final TeacherMainActivity main = openMain();
        assertEquals("首页", ((TextView) main.findViewById(R.id.tv_title_mid)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_banner).getVisibility());
        // the first school notice, the articles' heading and the three latest articles
        LinearLayout notices = (LinearLayout) main.findViewById(R.id.ll_notice);
        // The row count is checked before the texts, since openMain only waited for the first
        // child.
        assertEquals(5, notices.getChildCount());
        waitForText(main.findViewById(R.id.ll_notice), "关于清明节放假的通知");
        final TextView badge = (TextView) main.findViewById(R.id.tv_notice_count);
        // the count comes in its own answer
        final String unread = String.valueOf(unread());
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return badge.getText().toString().equals(unread);
            }
        });

        // a new unread message shows on the badge after a pull
        JsonArray messages = server.data().getAsJsonArray("messages");
        // The new message meets every test in unread, so the expected count below is one higher.
        JsonObject message = new JsonObject();
        message.addProperty("id", 9901);
        message.addProperty("user", "2");
        message.addProperty("type", 1);
        message.addProperty("title", "系统消息");
        message.addProperty("content", "测试");
        message.addProperty("time", "2025-04-01 08:00");
        message.addProperty("read", 0);
        message.addProperty("deleted", false);
        messages.add(message);
        try {
            final String expected = String.valueOf(unread());
            pullToRefresh((SwipeRefreshLayout) main.findViewById(R.id.srl));
            idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return badge.getText().toString().equals(expected);
                }
            });
        } finally {
            // The removal runs even if the wait fails, so later tests see only the seeded
            // messages.
            messages.remove(message);
        }

        // the school notice opens its page
        notices.getChildAt(0).performClick();
        Intent page = nextScreen(main);
        assertEquals("com.company.lepay.ui.activity.WebViewActivity", page.getComponent().getClassName());
        assertEquals("校园公告", page.getStringExtra("EXTRAS_TITLE"));
    }

    @Test
    public void eachIconOpensItsScreenAndTheTitleIconTheChats() throws Exception {
        TeacherMainActivity main = openMain();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_icon_nav);
        // The pager's adapter is set only after the page has loaded.
        idleUntil(() -> pager.getAdapter() != null);
        // The whole window is laid out so that the grid's icon views exist.
        layout(main.getWindow().getDecorView(), 480, 800);
        GridView grid = (GridView) pager.getChildAt(0);
        String[] screens = {"StudentStyleActivity", "teacher.HomeworkActivity", "teacher.LeaveActivity",
                "teacher.ClassroomActivity", "NoticeActivity", "TeacherNotificationActivity", "CardDetailActivity"};
        assertEquals(screens.length, grid.getChildCount());
        // nextScreen removes each started intent, so each loop pass reads only the intent of its
        // own icon.
        for (int i = 0; i < screens.length; i++) {
            grid.getChildAt(i).performClick();
            Intent intent = nextScreen(main);
            assertEquals("com.company.lepay.ui.activity." + screens[i], intent.getComponent().getClassName());
        }
        // Icon 4 opens the notice screen with notice type 2, and icon 6 opens the card screen
        // titled by its extra.
        grid.getChildAt(4).performClick();
        assertEquals(2, nextScreen(main).getIntExtra("KEY_NOTICE_TYPE", 0));
        grid.getChildAt(6).performClick();
        assertEquals("我的卡片", nextScreen(main).getStringExtra("title"));

        main.findViewById(R.id.iv_title_right).performClick();
        assertEquals(ConversationListActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        assertTrue(main.findViewById(R.id.iv_title_right).isShown());
    }

    @Test
    public void aBannerTapOpensItsOwnAdWhenAnAdHasNoPicture() throws Exception {
        // putAdWithoutPictureFirst returns the ads it replaced, and setAds puts them back in the
        // finally block.
        JsonArray saved = putAdWithoutPictureFirst("teacher");
        try {
            final TeacherMainActivity main = openMain();
            final com.youth.banner.Banner banner = (com.youth.banner.Banner) main.findViewById(R.id.banner);
            final String[] shown = new String[1];
            // a tap opens nothing until the pictures are in
            idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    shown[0] = banner.getCurrentPosition() == 0 ? "校园卡充值满100送书签" : "本周教研活动安排";
                    banner.performClick();
                    return shadowOf(main).peekNextStartedActivity() != null;
                }
            });
            assertEquals(shown[0], nextScreen(main).getStringExtra("EXTRAS_TITLE"));
        } finally {
            setAds(saved);
        }
    }

    @Test
    public void answersThatLandAfterTheViewIsGoneAreDroppedAndANewViewLoadsAgain() throws Exception {
        final TeacherMainActivity main = openMain();
        // a pull sends the home's calls, and its view goes before their answers land
        pullToRefresh((SwipeRefreshLayout) main.findViewById(R.id.srl));
        android.support.v4.app.FragmentManager manager = main.getSupportFragmentManager();
        HomePageFragment home = page(main, HomePageFragment.class);
        // Detaching destroys the home's view while the pulled calls are in flight; the 1500 ms
        // idle lets their answers arrive with no view, and they must be dropped.
        manager.beginTransaction().detach(home).commitNow();
        idleFor(1500);
        manager.beginTransaction().attach(home).commitNow();
        final LinearLayout notices = (LinearLayout) main.findViewById(R.id.ll_notice);
        // Only a new load from the reattached view fills in the five rows and the notice text.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return notices.getChildCount() == 5;
            }
        });
        waitForText(notices, "关于清明节放假的通知");
    }
}
