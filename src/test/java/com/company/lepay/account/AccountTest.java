/*
 * Test helpers that drive account screens as a user would and read or change the server's JSON
 * data directly. stageUser and serverUser work on the server's "users" array, which lives for the
 * whole run, so each test stages its own phone number. tap and next form the usual step: tap
 * clicks and waits for a visible outcome, then next takes the screen that outcome started and
 * opens it. next must follow an action that started a screen, or there is no intent to read.
 */
package com.company.lepay.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.company.lepay.AppTest;
import com.company.lepay.R;
import com.company.lepay.ui.activity.SettingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the account tests share: staged users, typing, tapping and following the screens. */
public abstract class AccountTest extends AppTest {

    /** Puts a user with the given cards into the server's data (password abc123, pay 123456). */
    static JsonObject stageUser(String phone, String... cards) {
        JsonObject u = new JsonObject();
        // The id is "9" plus the phone's last three digits: a phone ending in 0002 gets "9002", so
        // two staged phones sharing those digits would share an id.
        u.addProperty("id", "9" + phone.substring(8));
        u.addProperty("username", phone);
        u.addProperty("password", PASSWORD);
        u.addProperty("payPassword", "123456");
        // substring(7) takes the phone's last four digits for the name.
        u.addProperty("real_name", "测试" + phone.substring(7));
        u.addProperty("sex", 1);
        u.addProperty("address", "");
        u.addProperty("portrait", "");
        u.addProperty("wallet", "0.00");
        u.addProperty("avoidPwd", false);
        // Authorised phones start empty; PhoneAndFeedbackTest checks that this array grows and
        // shrinks.
        u.add("auth", new JsonArray());
        JsonArray list = new JsonArray();
        for (String card : cards) {
            list.add(card);
        }
        u.add("cards", list);
        // Appended to the shared data, so the user stays there for later tests in the run.
        server.data().getAsJsonArray("users").add(u);
        return u;
    }

    static JsonObject serverUser(String phone) {
        for (JsonElement u : server.data().getAsJsonArray("users")) {
            if (phone.equals(u.getAsJsonObject().get("username").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        // null when no user has that username.
        return null;
    }

    static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        if (v instanceof ViewGroup) {
            // a GridPasswordView: its EditText takes the typing
            ViewGroup group = (ViewGroup) v;
            // If the group holds several EditText children, the last one found gets the text.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof EditText) {
                    v = group.getChildAt(i);
                }
            }
        }
        ((EditText) v).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a view and runs the looper until a toast, a started screen, a dialog or a close. */
    static String tap(final Activity a, int id) throws Exception {
        ShadowToast.reset();
        ShadowDialog.reset();
        a.findViewById(id).performClick();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the support AlertDialog counts as a dialog outcome, so any other dialog
                // type shown along the way does not end the wait.
                return ShadowToast.getLatestToast() != null || shadowOf(a).peekNextStartedActivity() != null
                        || ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog || a.isFinishing();
            }
        });
        // null when the wait ended on a started screen, a dialog or a close rather than a toast.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen a started: checks its class and opens it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity a, String simpleName) throws Exception {
        // Takes the oldest unread started intent off the list, so repeated calls walk through the
        // screens in the order they were started.
        Intent intent = shadowOf(a).getNextStartedActivity();
        String name = intent.getComponent().getClassName();
        // Only the simple class name is compared, so callers pass names without a package.
        assertEquals(simpleName, name.substring(name.lastIndexOf('.') + 1));
        return open((Class<T>) Class.forName(name), intent);
    }

    /** Logs in and opens Settings, as its entry in the main screens does. */
    static SettingActivity settings(String phone) throws Exception {
        logIn(phone, PASSWORD);
        // Settings is built directly; it relies on the session that the login just stored.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    static String wrongCode(String code) {
        // Always six digits and never equal to the given code, so it is sure to be refused.
        return "111111".equals(code) ? "222222" : "111111";
    }
}
