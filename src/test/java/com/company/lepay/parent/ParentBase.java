package com.company.lepay.parent;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.company.lepay.AppTest;
import com.company.lepay.R;
import com.company.lepay.ui.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Opens the parent main screen as a user gets there, and reads its pages. */
abstract class ParentBase extends AppTest {

    /** Logs in (phone must be a parent's) and opens the main screen the login starts, home loaded. */
    static MainActivity openMain(String phone) throws Exception {
        // Uses the shared PASSWORD. logIn returns the intent the login started, which opens the
        // screen.
        return whenHomeLoaded(open(MainActivity.class, logIn(phone, PASSWORD)));
    }

    static MainActivity whenHomeLoaded(final MainActivity main) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View home = page(main, "home");
                // Home counts as loaded only when notice rows, the icon pager's adapter and a
                // visible unread badge are all present. A user with no unread messages would never
                // end this wait.
                return ((LinearLayout) home.findViewById(R.id.ll_notice)).getChildCount() > 0
                        && ((ViewPager) home.findViewById(R.id.vp_icon_nav)).getAdapter() != null
                        && home.findViewById(R.id.tv_notice_count).getVisibility() == View.VISIBLE;
            }
        });
        return main;
    }

    /** The view of a page of the main screen: "home", "contact" or "mine". */
    static View page(MainActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        // This is null until the page is first shown, as with contacts before their tab is tapped.
        return fragment == null ? null : fragment.getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The screen the activity started last (class name), waiting for it if a call is out. */
    static Intent next(final Activity activity) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        // Unlike the peek above, this removes the intent, so the next call returns the next
        // started screen.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String nextClass(Activity activity) throws Exception {
        return next(activity).getComponent().getClassName();
    }

    /** Taps the home icon with this name (on whichever page of the grid it is). */
    static void tapIcon(View home, String name) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.vp_icon_nav);
        // Only grids the pager has already created are searched.
        for (int p = 0; p < pager.getChildCount(); p++) {
            GridView grid = (GridView) pager.getChildAt(p);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // The icon is built from the adapter, so the tap reaches only a click listener set
                // on the icon view itself. An item-click listener on the grid would not run.
                View icon = grid.getAdapter().getView(i, null, grid);
                if (name.equals(text(icon, R.id.textView))) {
                    icon.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no icon " + name);
    }

    /** What a pull on the list does: the page's refresh listener runs. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // setRefreshing does not call the listener, and the class offers no getter for it. The
        // private field is therefore read by reflection, and its name must match the support
        // library in use.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Sets the refreshing state first, so tests can wait for it to clear when the reload ends.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** A card's balance as the server holds it. */
    static String balance(String cardId) {
        // Reads the server's live data, so a test that changed a balance sees the changed value.
        for (JsonElement e : server.data().getAsJsonArray("cards")) {
            if (cardId.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject().get("balance").getAsString();
            }
        }
        throw new AssertionError("no card " + cardId);
    }

    /** Unread, not deleted messages of a seeded user, as the server holds them. */
    static int unread(String userId) {
        int count = 0;
        for (JsonElement e : server.data().getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            // Matches the badge count: only this user's messages with read 0 that are not deleted.
            if (userId.equals(m.get("user").getAsString()) && m.get("read").getAsInt() == 0
                    && !m.get("deleted").getAsBoolean()) {
                count++;
            }
        }
        return count;
    }
}
