/*
 * Robolectric tests for the settings, about and launch screens, run against the test server, whose
 * JSON data (server.data()) the tests read and edit directly. Logout is driven twice through
 * tapLogoutAndConfirm. With a valid session, the user's server record loses the push client id and
 * the login screen opens. With a token the server does not know, the expired-session dialog takes
 * over instead. The about test follows the protocol link into the web view. The version test edits
 * the server's version record to bring up the update dialog, first optional and then forced, and
 * restores the record in a finally block so later tests see the seed.
 */
package com.company.lepay.core;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.company.lepay.AppTest;
import com.company.lepay.R;
import com.company.lepay.model.entity.User;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.activity.AboutActivity;
import com.company.lepay.ui.activity.LaunchActivity;
import com.company.lepay.ui.activity.SettingActivity;
import com.company.lepay.ui.activity.WebViewActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    /**
     * Finds the server's user record whose username equals the phone. If none matches, the test
     * fails with the phone as its message, so a change to the seed shows up here rather than as a
     * null later on.
     */
    private static JsonObject user(String phone) {
        for (com.google.gson.JsonElement u : server.data().getAsJsonArray("users")) {
            if (phone.equals(u.getAsJsonObject().get("username").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError(phone);
    }

    /**
     * Taps the exit row and confirms the dialog, then waits until either an activity has started
     * or the latest dialog's message contains "过期". It returns the started activity's class name,
     * or null when only the dialog appeared. The confirmation dialog must be the latest dialog
     * when its positive button is taken.
     */
    private static String tapLogoutAndConfirm(final SettingActivity settings) throws Exception {
        settings.findViewById(R.id.tv_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // && binds tighter than ||, so this reads: an activity started, or (a message view
                // exists and its text contains "过期"). The null check keeps the TextView cast from
                // failing on a dialog that has no message view.
                return shadowOf(settings).peekNextStartedActivity() != null
                        || ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                        && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("过期");
            }
        });
        // Unlike peekNextStartedActivity in the wait, getNextStartedActivity consumes the intent,
        // so a later check on the same activity sees only what starts after this.
        Intent next = shadowOf(settings).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void logoutSendsThePushIdClearsTheSessionAndReturnsToLogin() throws Exception {
        logIn(PARENT, PASSWORD);
        Context app = RuntimeEnvironment.getApplication();
        // The push client id this process holds. After login the server must list it in the user's
        // pushDevices, and after logout it must be gone.
        JsonPrimitive pushId = new JsonPrimitive(PushManager.getInstance().getClientid(app));
        assertTrue(user(PARENT).getAsJsonArray("pushDevices").contains(pushId));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings screen shows the logged-in phone with its middle digits masked.
        assertEquals("138****0001", ((TextView) settings.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("com.company.lepay.ui.activity.LoginActivity", tapLogoutAndConfirm(settings));
        assertFalse(UserSession.getInstance(app).isLoggedIn());
        assertFalse(user(PARENT).getAsJsonArray("pushDevices").contains(pushId));
    }

    @Test
    public void aCallAnsweredSessionExpiredShowsTheDialogThatLogsOutAndOpensLogin() throws Exception {
        logIn(PARENT, PASSWORD);
        UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
        User user = session.getUser();
        // Saving a token the server does not recognise makes the logout call come back as expired
        // instead of succeeding.
        user.setToken("a-token-the-server-no-longer-knows");
        session.saveUser(user);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // null means no activity was started, so the wait ended on the expired dialog. The session
        // is already cleared before anything in that dialog is tapped.
        assertEquals(null, tapLogoutAndConfirm(settings));
        AlertDialog expired = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(session.isLoggedIn());
        Button exit = expired.getButton(Dialog.BUTTON_POSITIVE);
        // The expired dialog's positive button is labelled "退出登录", and tapping it leads to the
        // login screen.
        assertEquals("退出登录", exit.getText().toString());
        exit.performClick();
        // Lets the click's posted work run before the started activity is read.
        idleFor(100);
        assertEquals("com.company.lepay.ui.activity.LoginActivity",
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheProtocolPages() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version line is the fixed prefix "当前版本：V" followed by the version name.
        assertEquals("当前版本：V2.1.1", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.tv_lepay).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        // The protocol link starts WebViewActivity with a URL ending in /protocol/id/5. Its
        // toolbar title must equal the string resource common_url_name_5.
        assertTrue(page.getStringExtra(WebViewActivity.EXTRAS_URL).endsWith("/protocol/id/5"));
        WebViewActivity web = open(WebViewActivity.class, page);
        assertEquals(about.getString(R.string.common_url_name_5), ((Toolbar) web.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialog_ignoringContinues_forcedHidesIgnore() throws Exception {
        // version is the server's live record, so editing it changes what the launch screen's
        // version check receives. The try/finally puts versionName and isForce back.
        JsonObject version = server.data().getAsJsonObject("version");
        String installed = version.get("versionName").getAsString();
        try {
            // 9.0.0 must be taken as newer than the installed version for the update dialog to
            // appear.
            version.addProperty("versionName", "9.0.0");
            version.addProperty("isForce", false);
            final LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() != null;
                }
            });
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("最新版本：9.0.0"));
            // Ignoring an optional update lets the launch flow continue, here to GuideActivity.
            dialog.findViewById(R.id.btn_ignore).performClick();
            idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return shadowOf(launch).peekNextStartedActivity() != null;
                }
            });
            assertEquals("com.company.lepay.ui.activity.GuideActivity",
                    shadowOf(launch).getNextStartedActivity().getComponent().getClassName());

            version.addProperty("isForce", true);
            // Runs the clock past pending delayed work from the first launch. ShadowDialog.reset
            // then clears the dialog record, so the wait below can end only on a dialog from the
            // second launch.
            idleFor(3100);
            ShadowDialog.reset();
            Robolectric.buildActivity(LaunchActivity.class).setup();
            idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() != null;
                }
            });
            Dialog forced = ShadowDialog.getLatestDialog();
            assertEquals(View.GONE, forced.findViewById(R.id.btn_ignore).getVisibility());
            // With isForce true, the ignore button is GONE, and update must queue exactly one
            // DownloadManager request.
            forced.findViewById(R.id.btn_update).performClick();
            DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals(1, shadowOf(downloads).getRequestCount());
        } finally {
            // Restores the seed values whether or not the asserts passed.
            version.addProperty("versionName", installed);
            version.addProperty("isForce", false);
        }
    }
}
