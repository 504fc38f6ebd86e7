/*
 * Tests the login screen: input checks that refuse with a toast and a shake before any request, a
 * server refusal, a login per role, the role chooser for users of both roles, and the forgot and
 * register links. typeAndTap is the path for logins that reach the server and waits for whichever
 * outcome comes first, while tapRefused covers refusals that happen at once on the tap. chooseRole
 * is also used by LaunchTest to leave a teacher session stored.
 */
package com.company.lepay.core;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.company.lepay.AppTest;
import com.company.lepay.R;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    private static String typeAndTap(final LoginActivity login, String phone, String password) throws Exception {
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPwd)).setText(password);
        // Cleared first so the wait below reacts only to this tap's toast or dialog.
        ShadowToast.reset();
        ShadowDialog.reset();
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any of three outcomes ends the wait: a toast, a started screen, or an
                // AlertDialog such as the role chooser.
                return ShadowToast.getLatestToast() != null || shadowOf(login).peekNextStartedActivity() != null
                        || ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog;
            }
        });
        // Null when the outcome was not a toast.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aParentLogsInToTheParentMainScreenAndTheSessionIsStored() throws Exception {
        Intent main = logIn(PARENT, PASSWORD);
        assertEquals("com.company.lepay.ui.activity.MainActivity", main.getComponent().getClassName());
        UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(session.isLoggedIn());
        assertEquals(PARENT, session.getUser().getUsername());
        assertEquals(2, session.getUser().getList().size());
        assertEquals("com.company.lepay.ui.activity.teacher.TeacherMainActivity",
                logIn(TEACHER, PASSWORD).getComponent().getClassName());
    }

    private static String tapRefused(LoginActivity login, String phone, String password, int row) {
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPwd)).setText(password);
        // Clearing the row's animation first means the non-null check below proves that this tap
        // started the shake.
        login.findViewById(row).clearAnimation();
        // Runs pending main-thread work so an earlier tap's effects settle before this one.
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.btn_login).performClick();
        assertNotNull("the row shakes", login.findViewById(row).getAnimation());
        // No idling is needed: the refusal toast is already shown when performClick returns.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void badInputIsRefusedWithItsMessageAndAShakeBeforeAnyRequest() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("请输入正确的手机号", tapRefused(login, "12345", PASSWORD, R.id.shake1));
        assertEquals(login.getString(R.string.common_pwd_6_12), tapRefused(login, PARENT, "", R.id.shake2));
        assertEquals(login.getString(R.string.common_pwd_invalid), tapRefused(login, PARENT, "123456", R.id.shake2));
        // After a pause, no screen has started and no dialog is left showing, so nothing went past
        // the input checks.
        idleFor(300);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String message = typeAndTap(login, PARENT, "wrong123");
        assertNotNull(message);
        assertTrue(message, message.contains("密码"));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login leaves the session logged out.
        assertTrue(!UserSession.getInstance(login).isLoggedIn());
    }

    /** Logs in a user of both roles and picks a role in the chooser; returns the screen opened. */
    static String chooseRole(String phone, int role) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeAndTap(login, phone, PASSWORD);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        // Tapping a role icon picks that role; exactly one screen must start, so the second read
        // below must be null.
        chooser.findViewById(role).performClick();
        String opened = shadowOf(login).getNextStartedActivity().getComponent().getClassName();
        assertNull("one screen opens", shadowOf(login).getNextStartedActivity());
        return opened;
    }

    @Test
    public void aUserOfBothRolesChoosesARoleAndOneScreenOpens() throws Exception {
        assertEquals("com.company.lepay.ui.activity.MainActivity", chooseRole(BOTH, R.id.ivParent));
        UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
        // Choosing the parent role makes the first child card, id 103, current; choosing teacher
        // then replaces it with an entry of type 2.
        assertEquals("the first child card", "103", session.getCurrentStudent().getId());
        assertEquals("com.company.lepay.ui.activity.teacher.TeacherMainActivity", chooseRole(BOTH, R.id.ivTeacher));
        assertEquals("2", session.getCurrentStudent().getType());
    }

    @Test
    public void theForgotAndRegisterLinksOpenTheirScreens() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForget).performClick();
        assertEquals("com.company.lepay.ui.activity.ResetPwdActivity",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Runs the first tap's pending work before the second link is tapped.
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.tv_register).performClick();
        assertEquals("com.company.lepay.ui.activity.RegisterActivity",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
