/*
 * Robolectric tests of the "mine" page, the third tab of the main screen, as a logged-in parent
 * and as a user who holds both the parent and teacher roles. Each test opens the page through the
 * ParentBase helpers and checks its header texts. It then taps rows and checks the started intent,
 * which next takes off the shadow activity's list of started intents. Switching the child or the
 * role finishes the current main activity and starts a fresh one, and the tests check the new
 * choice in the UserSession singleton. Where the next screen matters, the test opens it from that
 * intent and goes on there.
 */
package com.company.lepay.parent;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.activity.CardManagerActivity;
import com.company.lepay.ui.activity.LoginActivity;
import com.company.lepay.ui.activity.MainActivity;
import com.company.lepay.ui.activity.teacher.TeacherMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends ParentBase {

    /**
     * The tab click makes the page's fragment; page looks it up by the tag "mine" and returns null
     * if none exists, so any later findViewById on the result would throw.
     */
    private static View showMine(MainActivity main) {
        main.findViewById(R.id.tab_mine).performClick();
        return page(main, "mine");
    }

    @Test
    public void mineShowsTheUserAndItsRowsOpenCardsFeedbackHelpAndSettings() throws Exception {
        MainActivity main = openMain(PARENT);
        View mine = showMine(main);
        assertEquals("个人中心", text(mine, R.id.tv_title_mid));
        assertEquals("王丽", text(mine, R.id.text_name));
        assertEquals("王小明 阳光实验小学", text(mine, R.id.text_company));
        // The role-switch strip stays hidden for a parent-only account; the both-roles test below
        // expects it to be VISIBLE.
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.view_change).getVisibility());

        // Each tap is followed by its own next call, which consumes that tap's intent, so the
        // later asserts read the intent of the matching row.
        mine.findViewById(R.id.text_feedback).performClick();
        assertEquals("com.company.lepay.ui.activity.OpinionActivity", nextClass(main));
        mine.findViewById(R.id.text_help_center).performClick();
        Intent help = next(main);
        assertEquals("com.company.lepay.ui.activity.WebViewActivity", help.getComponent().getClassName());
        assertEquals("帮助中心", help.getStringExtra("EXTRAS_TITLE"));
        mine.findViewById(R.id.text_set).performClick();
        assertEquals("com.company.lepay.ui.activity.SettingActivity", nextClass(main));
        mine.findViewById(R.id.text_card).performClick();
        Intent cards = next(main);
        assertEquals("com.company.lepay.ui.activity.CardManagerActivity", cards.getComponent().getClassName());

        // The card screen is opened with the exact intent the row built, so it sees the extras the
        // mine page put there.
        CardManagerActivity manager = open(CardManagerActivity.class, cards);
        ListView list = (ListView) manager.findViewById(R.id.lv_cards);
        // The seeded parent has two bound cards, and row 1 is the second one.
        assertEquals(2, list.getAdapter().getCount());
        View card = list.getAdapter().getView(1, null, list);
        assertEquals("王小红（学生卡）", text(card, R.id.tv_card_name));
        // The prefix is checked with startsWith because the info line goes on past the school and
        // class.
        assertTrue(text(card, R.id.tv_card_info).startsWith("阳光实验小学  五年级(2)班"));
        manager.findViewById(R.id.btn_add).performClick();
        assertEquals("com.company.lepay.ui.activity.BindChildsActivity", nextClass(manager));
    }

    @Test
    public void switchingTheChildReopensTheMainScreenForThatChild() throws Exception {
        MainActivity main = openMain(PARENT);
        View mine = showMine(main);
        // The title-right icon opens a PopupWindow, which Robolectric records as the application's
        // latest popup.
        mine.findViewById(R.id.iv_title_right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) popup.getContentView();
        // each child with a divider after it, then the add row
        assertEquals(5, rows.getChildCount());
        assertEquals("王小明", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("添加优校卡", ((TextView) rows.getChildAt(4)).getText().toString());
        rows.getChildAt(4).performClick();
        assertEquals("com.company.lepay.ui.activity.BindChildsActivity", nextClass(main));

        // The popup is fetched again after it is reopened instead of reusing the old rows, so the
        // test holds whether or not the page builds a new window each time.
        mine.findViewById(R.id.iv_title_right).performClick();
        rows = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Index 2 is the second child's row, the one just after the first child and its divider.
        rows.getChildAt(2).performClick();
        Intent again = next(main);
        assertEquals("com.company.lepay.ui.activity.MainActivity", again.getComponent().getClassName());
        // A switch is not applied in place: the current main activity finishes and a new
        // MainActivity is started.
        assertTrue(main.isFinishing());
        // The session already holds the new child before the new screen opens, so that screen
        // reads its data from the session.
        assertEquals("王小红", UserSession.getInstance(main).getCurrentStudent().getName());

        MainActivity second = whenHomeLoaded(open(MainActivity.class, again));
        tapIcon(page(second, "home"), "校园卡");
        // The campus-card icon now carries card 102's balance, while the same tap for the first
        // child carries card 101's.
        assertEquals(balance("102"), next(second).getStringExtra("balance"));
        assertEquals("王小红 阳光实验小学", text(showMine(second), R.id.text_company));
    }

    @Test
    public void aUserOfBothRolesSwitchesToTheTeacherMainScreenAndBack() throws Exception {
        // This test logs in through the real login screen, because an account with both roles gets
        // a role-choice dialog before any main screen opens.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText(BOTH);
        ((EditText) login.findViewById(R.id.etPwd)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // The login answer arrives asynchronously, so the test idles until a showing dialog that
        // holds the parent choice exists.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.ivParent) != null;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.ivParent).performClick();
        // Choosing the parent role starts the main screen from the login activity, and the test
        // waits until its home has loaded.
        MainActivity main = whenHomeLoaded(open(MainActivity.class, next(login)));
        View mine = showMine(main);
        assertEquals("张小宇 阳光实验小学", text(mine, R.id.text_company));
        // The role-switch strip is shown only for this account, which has both roles.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.view_change).getVisibility());

        mine.findViewById(R.id.icon_teacher).performClick();
        Intent teacherMain = next(main);
        assertEquals("com.company.lepay.ui.activity.teacher.TeacherMainActivity", teacherMain.getComponent().getClassName());
        assertTrue(main.isFinishing());
        UserSession session = UserSession.getInstance(main);
        // After the switch, the session's current-student slot holds a different record, and its
        // type field reads "2".
        assertEquals("张华", session.getCurrentStudent().getName());
        assertEquals("2", session.getCurrentStudent().getType());

        // and back, from the same page on the teacher main screen
        TeacherMainActivity teacher = open(TeacherMainActivity.class, teacherMain);
        // The teacher main screen has its own mine tab, whose fragment is also tagged "mine".
        teacher.findViewById(R.id.tab_mine).performClick();
        mine = teacher.getSupportFragmentManager().findFragmentByTag("mine").getView();
        // The teacher's mine page shows only the school, without a child's name in front of it.
        assertEquals("阳光实验小学", text(mine, R.id.text_company));
        mine.findViewById(R.id.icon_parent).performClick();
        Intent parentMain = next(teacher);
        assertEquals("com.company.lepay.ui.activity.MainActivity", parentMain.getComponent().getClassName());
        assertTrue(teacher.isFinishing());
        // The same session object is read again: switching back brings back the child chosen
        // before the switch to teacher.
        assertEquals("张小宇", session.getCurrentStudent().getName());
        // This makes sure the reopened parent screen can still load its home.
        whenHomeLoaded(open(MainActivity.class, parentMain));
    }
}
