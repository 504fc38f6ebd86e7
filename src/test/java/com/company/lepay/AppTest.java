package com.company.lepay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.company.lepay.app.cache.UpdateManager;
import com.company.lepay.model.entity.ServerIP;
import com.company.lepay.model.session.ServerIpCache;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.util.ClickUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import butterknife.internal.DebouncingOnClickListener;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one server stand-in for the run, the app pointed at it through its own
 * server setting, the runtime permissions granted as a user tapping Allow.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String PARENT = "13800000001";
    public static final String TEACHER = "13800000002";
    public static final String BOTH = "13800000003";
    public static final String PASSWORD = "abc123";

    /**
     * Started once and kept for the whole run, so data one test stages stays for the next. Tests
     * therefore use their own phone numbers.
     */
    protected static StubServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = StubServer.start();
        }
        // The session and server singletons keep the context of the first caller: start each
        // test on this test's application.
        clear(UserSession.class);
        clear(ServerIpCache.class);
        // Guards outlive a test: butterknife's debouncing is re-enabled by a post that a finished
        // test drops; the last tap and the last update check are times of a clock that starts anew.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        Field lastClick = ClickUtil.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        Field lastCheck = UpdateManager.Builder.class.getDeclaredField("lastRunTime");
        lastCheck.setAccessible(true);
        lastCheck.set(null, 0L);
        Application app = RuntimeEnvironment.getApplication();
        ServerIP ip = new ServerIP();
        ip.setId(1);
        ip.setApiBaseUrl(server.baseUrl());
        // Both the live and the test address lead to the server, whichever one the build reads.
        ip.setApiBaseUrlTest(server.baseUrl());
        ip.setApiResourceUrl(server.resourceUrl());
        ip.setApiResourceUrlTest(server.resourceUrl());
        // Saved after the singletons are cleared, so the cache is created on this test's
        // application.
        ServerIpCache.getInstance(app).saveServerIp(ip);
        // Granted up front so screens that ask at runtime go on as if allowed.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
                "android.permission.CAMERA");
    }

    /** Lets answers still on their way land in this test, not in the next one's fresh looper. */
    @After
    public void letLateAnswersLand() throws Exception {
        idleFor(300);
    }

    /** Puts an ad with no picture for the audience before the server's ads; returns them for setAds. */
    protected static JsonArray putAdWithoutPictureFirst(String audience) {
        // A deep copy, because setAds empties the live array and would empty a shared one with it.
        JsonArray saved = server.data().getAsJsonArray("ads").deepCopy();
        JsonObject bare = new JsonObject();
        bare.addProperty("id", "9");
        bare.addProperty("audience", audience);
        bare.addProperty("title", "无图广告");
        bare.addProperty("pic", "");
        JsonArray ads = new JsonArray();
        ads.add(bare);
        ads.addAll(saved);
        setAds(ads);
        return saved;
    }

    /** Gives the server these ads in place of the ones it has. */
    protected static void setAds(JsonArray given) {
        JsonArray ads = server.data().getAsJsonArray("ads");
        // Emptied in place, not replaced, so the array held in the server's data is the one that
        // changes.
        while (ads.size() > 0) {
            ads.remove(0);
        }
        ads.addAll(given);
    }

    private static void clear(Class<?> singleton) throws Exception {
        Field field = singleton.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Runs the main looper until the condition holds (server answers arrive there), at most 20 s;
     * the looper's clock moves on with real time so that delayed posts run too.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // A real-time deadline: the 20 s are checked after each pass and fail the test rather than
        // hang it.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Each pass moves the looper clock 20 ms and runs what falls due. The sleep lets
            // answers from other threads arrive.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for a while so that calls out to the server come back. */
    public static void idleFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // A last pass for whatever is due at the final clock time.
        ShadowLooper.idleMainLooper();
    }

    /** Logs in through the login screen, as a user types and taps; returns the next screen's intent. */
    public static Intent logIn(String phone, String password) throws Exception {
        ActivityController<com.company.lepay.ui.activity.LoginActivity> controller =
                Robolectric.buildActivity(com.company.lepay.ui.activity.LoginActivity.class).setup();
        final Activity login = controller.get();
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPwd)).setText(password);
        // started screens are listed app-wide: drop those that earlier steps left unread
        while (shadowOf(login).getNextStartedActivity() != null) {
            // getNextStartedActivity removes each intent it returns, so this loop empties the
            // list.
            continue;
        }
        // With the list empty, the first intent seen after the tap is the one the login started.
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        // Takes the intent off the list, so later callers do not see it again.
        return shadowOf(login).getNextStartedActivity();
    }

    /** Taps the title bar's back arrow, 28dp from its start, as a finger does: down and up. */
    public static void tapBackArrow(Activity screen, int toolbarId) throws Exception {
        android.view.View bar = screen.findViewById(toolbarId);
        // 28dp in pixels for this screen: 28 at density 1, 84 at density 3. Vertically it is the
        // bar's middle.
        float x = 28 * screen.getResources().getDisplayMetrics().density, y = bar.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so the bar reads it as a tap.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idleFor(50);
    }

    /** Starts the screen of an intent that the app started. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, so the screen is ready for taps.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
