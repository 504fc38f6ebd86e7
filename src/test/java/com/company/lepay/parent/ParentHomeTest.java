/*
 * Robolectric tests of the parent home page. On opening, it loads a paged icon grid, an ad banner,
 * the latest notice and articles, and an unread-message badge. A pull reloads all of these through
 * the refresh listener that ParentBase triggers. Several tests change the fake server's shared
 * data (server.data()) and restore it in finally blocks, because other tests count from the same
 * seed. Each icon, banner, notice row and the bell is tapped, and its started intent is checked.
 * Two tests cover answers with missing lists, and answers that arrive after the page's view is
 * gone.
 */
package com.company.lepay.parent;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.company.lepay.R;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.activity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ParentHomeTest extends ParentBase {

    @Test
    public void theHomeLoadsItsSectionsAndAPullReloadsThem() throws Exception {
        MainActivity main = openMain(PARENT);
        final View home = page(main, "home");
        assertEquals("首页", text(home, R.id.tv_title_mid));
        // A parent login gives the session user a local type of 1.
        assertEquals(1, UserSession.getInstance(main).getUser().getLocalType());
        // 11 icons: a page of 8 and a page of 3, with a dot for each page
        ViewPager pager = (ViewPager) home.findViewById(R.id.vp_icon_nav);
        // The 11 icons are placed 8 to a page, so there are 2 pages: one of 8 and one of 3.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(8, ((GridView) pager.getChildAt(0)).getAdapter().getCount());
        assertEquals(3, ((GridView) pager.getChildAt(1)).getAdapter().getCount());
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.ll_icon_nav_dot)).getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner).getVisibility());
        // The default picture stays hidden while ads exist; the no-banner test below checks the
        // reverse.
        assertEquals(View.GONE, home.findViewById(R.id.iv_banner).getVisibility());
        // the latest school notice, the articles' header, then the three latest articles
        ViewGroup notices = (ViewGroup) home.findViewById(R.id.ll_notice);
        // Row 0 is the school notice, row 1 is the articles' header, and rows 2 to 4 are the
        // articles, as the taps in the banner test rely on.
        assertEquals(5, notices.getChildCount());
        assertEquals("关于清明节放假的通知", text(notices.getChildAt(0), R.id.tv_notice_title));
        assertEquals("356", text(notices.getChildAt(0), R.id.tv_view_count));
        // The time is shown in a dotted year.month.day form, not in the dash-and-clock form the
        // server stores.
        assertEquals("2025.03.28", text(notices.getChildAt(0), R.id.tv_view_time));
        assertEquals("如何培养孩子的阅读习惯", text(notices.getChildAt(2), R.id.tv_notice_title));
        assertEquals("2101", text(notices.getChildAt(3), R.id.tv_view_count));
        // The expected badge value is counted from the server's messages for user "1", the seeded
        // parent.
        final int unread = unread("1");
        assertEquals(String.valueOf(unread), text(home, R.id.tv_notice_count));

        // a newer notice and one message read on the server: a pull shows both
        JsonObject newest = server.data().getAsJsonArray("notices").get(0).getAsJsonObject().deepCopy();
        newest.addProperty("id", "90");
        newest.addProperty("title", "期中考试安排");
        newest.addProperty("time", "2025-04-01 09:00");
        server.data().getAsJsonArray("notices").add(newest);
        // firstUnread returns the live server object, so setting read here changes the server's
        // data directly.
        JsonObject message = firstUnread("1");
        message.addProperty("read", 1);
        try {
            // pull marks the layout as refreshing and calls its listener, as a real pull gesture
            // does.
            pull((SwipeRefreshLayout) home.findViewById(R.id.srl));
            // The wait ends only when all three hold: the new notice is on top, the badge is one
            // lower, and refreshing is over.
            idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "期中考试安排".equals(text(((ViewGroup) home.findViewById(R.id.ll_notice)).getChildAt(0), R.id.tv_notice_title))
                            && String.valueOf(unread - 1).equals(text(home, R.id.tv_notice_count))
                            && !((SwipeRefreshLayout) home.findViewById(R.id.srl)).isRefreshing();
                }
            });
            // Still 5 rows: only the single latest notice is shown, so the new one replaces the
            // old one instead of adding a row.
            assertEquals(5, ((ViewGroup) home.findViewById(R.id.ll_notice)).getChildCount());
        } finally {
            server.data().getAsJsonArray("notices").remove(newest);
            // The restore runs on the same object that was changed, so the seed is back for the
            // other tests.
            message.addProperty("read", 0);
        }
    }

    @Test
    public void eachIconOpensItsScreenWithItsExtrasAndAClosedOneSaysSo() throws Exception {
        MainActivity main = openMain(PARENT);
        View home = page(main, "home");
        // Each of these icons starts the activity named in the pair, with the icon's own label as
        // the "title" extra.
        String[][] screens = {{"成绩查询", "GradeActivity"}, {"平安考勤", "SafetySMSActivity"},
                {"班级通知", "TeacherNotificationActivity"}, {"学生风采", "StudentStyleActivity"},
                {"家庭作业", "ClassHomeworkActivity"}, {"课程表", "KeChengActivity"}};
        for (String[] screen : screens) {
            tapIcon(home, screen[0]);
            Intent intent = next(main);
            assertEquals("com.company.lepay.ui.activity." + screen[1], intent.getComponent().getClassName());
            assertEquals(screen[0], intent.getStringExtra("title"));
        }
        tapIcon(home, "校园卡");
        Intent card = next(main);
        assertEquals("com.company.lepay.ui.activity.CardDetailActivity", card.getComponent().getClassName());
        // The balance is that of card 101, the first child's card, as the server holds it.
        assertEquals(balance("101"), card.getStringExtra("balance"));
        tapIcon(home, "校园公告");
        Intent notices = next(main);
        assertEquals("com.company.lepay.ui.activity.NoticeActivity", notices.getComponent().getClassName());
        // The notice list opens with the notice type extra set to 2.
        assertEquals(2, notices.getIntExtra("KEY_NOTICE_TYPE", 0));
        tapIcon(home, "学籍信息");
        Intent idCard = next(main);
        assertEquals("com.company.lepay.ui.activity.IdentityCardInformation", idCard.getComponent().getClassName());
        assertEquals("王小明", idCard.getStringExtra("real_name"));
        assertEquals("三年级(1)班", idCard.getStringExtra("class_name"));
        // The record screen is opened in view-only mode.
        assertTrue(idCard.getBooleanExtra("isOnlyShow", false));
        android.app.Activity record = open(com.company.lepay.ui.activity.IdentityCardInformation.class, idCard);
        // The toolbar's back arrow finishes the record screen.
        tapBackArrow(record, R.id.toolbar);
        assertTrue(record.isFinishing());
        tapIcon(home, "校园缴费");
        Intent h5 = next(main);
        assertEquals("com.company.lepay.ui.activity.WebViewActivity", h5.getComponent().getClassName());
        assertTrue(h5.getStringExtra("EXTRAS_URL").endsWith("/index.php/Home/Page/h5/a10"));

        // The toast record is reset, so the latest toast can only come from this tap.
        ShadowToast.reset();
        tapIcon(home, "食堂菜谱");
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        // The closed icon starts nothing; earlier intents were all consumed by next, so null here
        // proves this tap started no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theBannerNoticesAndBellOpenTheirPages() throws Exception {
        MainActivity main = openMain(PARENT);
        View home = page(main, "home");
        // A banner tap opens the web page of the ad shown, titled with that ad's title.
        home.findViewById(R.id.banner).performClick();
        Intent ad = next(main);
        assertEquals("com.company.lepay.ui.activity.WebViewActivity", ad.getComponent().getClassName());
        assertEquals("春季运动会报名开始", ad.getStringExtra("EXTRAS_TITLE"));
        assertTrue(ad.getStringExtra("EXTRAS_URL").endsWith("/Home/Page/ad/1"));

        ViewGroup notices = (ViewGroup) home.findViewById(R.id.ll_notice);
        // The notice row opens a web page; the articles' header row opens the article list; an
        // article row opens a web page titled for articles.
        notices.getChildAt(0).performClick();
        Intent notice = next(main);
        assertEquals("com.company.lepay.ui.activity.WebViewActivity", notice.getComponent().getClassName());
        assertEquals("校园公告", notice.getStringExtra("EXTRAS_TITLE"));
        notices.getChildAt(1).performClick();
        assertEquals("com.company.lepay.ui.activity.EducationInformationActivity", nextClass(main));
        notices.getChildAt(2).performClick();
        assertEquals("教育资讯", next(main).getStringExtra("EXTRAS_TITLE"));
        // The bell opens the notification screen.
        home.findViewById(R.id.rl_notice_message).performClick();
        assertEquals("com.company.lepay.ui.activity.NotificationActivity", nextClass(main));
    }

    @Test
    public void theBadgeShows99PlusAboveNinetyNineAndHidesAtNone() throws Exception {
        // messages is the live server array; saved is a deep copy used to put it back.
        JsonArray messages = server.data().getAsJsonArray("messages");
        JsonArray saved = messages.deepCopy();
        try {
            // 100 extra copies of an unread message, with ids 1000 to 1099, push the count past 99
            // whatever the seed holds; with 3 seeded unread messages, for example, the count is
            // 103.
            for (int i = 0; i < 100; i++) {
                JsonObject m = firstUnread("1").deepCopy();
                m.addProperty("id", 1000 + i);
                messages.add(m);
            }
            MainActivity main = openMain(PARENT);
            final View home = page(main, "home");
            // Above 99, the badge shows the capped text "99+".
            assertEquals("99+", text(home, R.id.tv_notice_count));

            // Every message, for every user, is marked read so that the count drops to zero.
            for (JsonElement e : messages) {
                e.getAsJsonObject().addProperty("read", 1);
            }
            pull((SwipeRefreshLayout) home.findViewById(R.id.srl));
            idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // At zero unread messages, the badge is hidden with GONE.
                    return home.findViewById(R.id.tv_notice_count).getVisibility() == View.GONE;
                }
            });
        } finally {
            // The array is emptied and refilled in place, so code that holds this same JsonArray
            // sees the restored seed.
            while (messages.size() > 0) {
                messages.remove(0);
            }
            messages.addAll(saved);
        }
    }

    @Test
    public void withoutBannersTheDefaultPictureShowsUntilBannersComeBack() throws Exception {
        JsonArray saved = server.data().getAsJsonArray("ads").deepCopy();
        try {
            // An empty ad list is set before the login, so the first load gets no banners.
            setAds(new JsonArray());
            MainActivity main = openMain(PARENT);
            final View home = page(main, "home");
            // With no ads, the banner is hidden and the default picture takes its place.
            assertEquals(View.GONE, home.findViewById(R.id.banner).getVisibility());
            assertEquals(View.VISIBLE, home.findViewById(R.id.iv_banner).getVisibility());

            // The ads are restored before the pull, so the reload brings the banner back.
            setAds(saved);
            pull((SwipeRefreshLayout) home.findViewById(R.id.srl));
            idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return home.findViewById(R.id.banner).getVisibility() == View.VISIBLE;
                }
            });
            assertEquals(View.GONE, home.findViewById(R.id.iv_banner).getVisibility());
        } finally {
            // The second setAds in finally covers a failure before the restore inside the try.
            setAds(saved);
        }
    }

    @Test
    public void aBannerTapOpensItsOwnAdWhenAnAdHasNoPictureAndMissingListsShowNoNotices() throws Exception {
        // The helper puts an ad without a picture first and returns the earlier ads for the
        // finally block.
        JsonArray saved = putAdWithoutPictureFirst("parent");
        try {
            MainActivity main = openMain(PARENT);
            View home = page(main, "home");
            com.youth.banner.Banner banner = (com.youth.banner.Banner) home.findViewById(R.id.banner);
            // The banner may have moved on, so the expected title follows its current position:
            // position 0 is the first ad, and any other position is the second.
            String shown = banner.getCurrentPosition() == 0 ? "春季运动会报名开始" : "校园卡充值满100送书签";
            banner.performClick();
            assertEquals(shown, next(main).getStringExtra("EXTRAS_TITLE"));

            // an answer without the notice and article lists: only the articles' header is left
            ((com.company.lepay.ui.view.HomeView) main.getSupportFragmentManager().findFragmentByTag("home"))
                    .showNotices(new com.company.lepay.model.entity.HomeNoticeListRep());
            // An empty answer with no notice list and no article list leaves only the header row,
            // instead of failing.
            assertEquals(1, ((ViewGroup) home.findViewById(R.id.ll_notice)).getChildCount());
        } finally {
            setAds(saved);
        }
    }

    @Test
    public void answersThatLandAfterTheViewIsGoneAreDroppedAndANewViewLoadsAgain() throws Exception {
        MainActivity main = openMain(PARENT);
        // a pull sends the home's calls, and its view goes before their answers land
        pull((SwipeRefreshLayout) page(main, "home").findViewById(R.id.srl));
        android.support.v4.app.FragmentManager manager = main.getSupportFragmentManager();
        android.support.v4.app.Fragment home = manager.findFragmentByTag("home");
        manager.beginTransaction().detach(home).commitNow();
        // The answers land during this idle and find no view.
        idleFor(1500);
        manager.beginTransaction().attach(home).commitNow();
        // The new view starts its own load, and the wait checks that the load completes.
        whenHomeLoaded(main);
        // The top row again holds the seeded notice, loaded for the new view.
        assertEquals("关于清明节放假的通知", text(((ViewGroup) page(main, "home").findViewById(R.id.ll_notice)).getChildAt(0), R.id.tv_notice_title));
    }

    /**
     * Returns the live server object, not a copy, so callers can change the server's data through
     * it; it throws if the user has no unread, undeleted message.
     */
    private static JsonObject firstUnread(String userId) {
        for (JsonElement e : server.data().getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (userId.equals(m.get("user").getAsString()) && m.get("read").getAsInt() == 0
                    && !m.get("deleted").getAsBoolean()) {
                return m;
            }
        }
        throw new AssertionError("no unread message");
    }
}
