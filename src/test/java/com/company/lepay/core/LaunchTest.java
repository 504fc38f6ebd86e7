/*
 * Checks where the launch screen sends the user: the guide on first launch, login afterwards, the
 * main screen of the stored role once logged in, or a screen named in the launch intent if it is
 * listed, plus the path taken when storage permission is denied. launch builds the launch screen
 * and returns the class of the first screen it starts afterwards. Tests call it several times, and
 * the state kept between calls, such as the guide having been seen and a login from logIn, decides
 * each answer.
 */
package com.company.lepay.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.company.lepay.AppTest;
import com.company.lepay.R;
import com.company.lepay.ui.activity.GuideActivity;
import com.company.lepay.ui.activity.LaunchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {

    /** Launches the app and returns the class name of the first screen it opens. */
    static String launch() throws Exception {
        return launch(new Intent());
    }

    /** Launches the app with the given intent, as another app or a notification would. */
    static String launch(Intent intent) throws Exception {
        // setup runs the whole lifecycle from create to resume.
        final Activity launch = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        // Empties the queue of what setup started at once, such as a permission request, so the
        // value returned is the screen started afterwards.
        while (shadowOf(launch).getNextStartedActivity() != null) {
            continue;
        }
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent in the queue for the get that follows.
                return shadowOf(launch).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(launch).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchShowsTheGuideWhoseLastPageOpensLogin_laterLaunchesGoToLogin() throws Exception {
        assertEquals(GuideActivity.class.getName(), launch());
        GuideActivity guide = open(GuideActivity.class, new Intent());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        // Page 2 is the last of the three; its enter button opens login and finishes the guide.
        pager.setCurrentItem(2);
        TextView enter = (TextView) pager.getChildAt(0).findViewById(R.id.tv_enter);
        enter.performClick();
        assertEquals("com.company.lepay.ui.activity.LoginActivity",
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // The guide has been seen, so a second launch goes straight to login.
        assertEquals("com.company.lepay.ui.activity.LoginActivity", launch());
    }

    @Test
    public void withNoExternalStorageTheLaunchStillReachesItsFirstScreen() throws Exception {
        // Without external storage getExternalFilesDir returns null, and the launch must still
        // reach the guide.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        assertNull(RuntimeEnvironment.getApplication().getExternalFilesDir(""));
        assertEquals(GuideActivity.class.getName(), launch());
    }

    @Test
    public void aLoggedInUserLandsOnTheMainScreenOfTheirRole() throws Exception {
        launch();
        logIn(PARENT, PASSWORD);
        assertEquals("com.company.lepay.ui.activity.MainActivity", launch());
        // chooseRole logs a user of both roles in as a teacher, and the next launch follows that
        // role.
        LoginTest.chooseRole(BOTH, R.id.ivTeacher);
        assertEquals("com.company.lepay.ui.activity.teacher.TeacherMainActivity", launch());
    }

    @Test
    public void aListedScreenNamedInTheLaunchIntentOpensOnlyForALoggedInUser() throws Exception {
        Intent named = new Intent().putExtra("run_type", "com.company.lepay.ui.activity.NotificationActivity");
        // The named screen is ignored until someone is logged in: the guide first, then login.
        assertEquals(GuideActivity.class.getName(), launch(named));
        assertEquals("com.company.lepay.ui.activity.LoginActivity", launch(named));
        logIn(PARENT, PASSWORD);
        assertEquals("com.company.lepay.ui.activity.NotificationActivity", launch(named));
        // A named screen that is not listed falls back to the parent main screen.
        Intent unlisted = new Intent().putExtra("run_type", "com.company.lepay.ui.activity.SettingActivity");
        assertEquals("com.company.lepay.ui.activity.MainActivity", launch(unlisted));
    }

    @Test
    public void permissionDeniedForGoodShowsTheTipThatOpensTheAppSettings() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(shadowOf(launch).getLastRequestedPermission() != null);
        // Storage is denied and phone state granted, which brings up the tip about storage.
        launch.onRequestPermissionsResult(1,
                new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"},
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("请开启【读写手机存储】权限",
                ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        ((android.support.v7.app.AlertDialog) tip).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
        Intent settings = shadowOf(launch).getNextStartedActivity();
        if (!"android.settings.APPLICATION_DETAILS_SETTINGS".equals(settings.getAction())) {
            // the permission request itself comes first
            settings = shadowOf(launch).getNextStartedActivity();
        }
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertTrue(launch.isFinishing());
        assertFalse(tip.isShowing());
    }
}
