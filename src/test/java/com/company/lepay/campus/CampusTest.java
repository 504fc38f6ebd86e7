package com.company.lepay.campus;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.company.lepay.AppTest;
import com.company.lepay.R;


import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the campus screens' tests: page paths resolve against the stand-in, lists are read
 * and scrolled as a user sees them.
 */
public abstract class CampusTest extends AppTest {

    /** Logs in and opens the screen as its home icon does, with these extras. */
    protected static <T extends Activity> T openAs(String phone, Class<T> type, Intent extras) throws Exception {
        // Logging in first gives the screen a session to load with; null extras become an empty
        // intent.
        logIn(phone, PASSWORD);
        return open(type, extras == null ? new Intent() : extras);
    }

    /** Logs in as the parent and taps the home icon of this name; returns the screen it starts. */
    protected static Intent fromParentHome(String icon) throws Exception {
        final com.company.lepay.ui.activity.MainActivity main =
                open(com.company.lepay.ui.activity.MainActivity.class, logIn(PARENT, PASSWORD));
        final android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager)
                main.findViewById(R.id.vp_icon_nav);
        // The pager's pages exist only once its adapter is set, so icons can't be looked for
        // before then.
        idleUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        for (int p = 0; p < pager.getChildCount(); p++) {
            android.widget.GridView grid = (android.widget.GridView) pager.getChildAt(p);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // Each icon's view is built from the grid's adapter, so icons are reached on every
                // page whether or not that page is laid out.
                View view = grid.getAdapter().getView(i, null, grid);
                if (icon.equals(((TextView) view.findViewById(R.id.textView)).getText().toString())) {
                    view.performClick();
                    return nextScreen(main);
                }
            }
        }
        // No page has an icon with this text.
        throw new AssertionError("no icon " + icon);
    }

    @SuppressWarnings("unchecked")
    protected static <A> A adapterOf(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // ListView wraps its adapter once headers or footers are added, so the wrapped adapter is
        // returned instead.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return (A) adapter;
    }

    /** Rows of the list, footer left out. */
    protected static int rows(ListView list) {
        // A list with no adapter yet counts as empty, so waiting before the first load doesn't
        // throw.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    protected static void waitForRows(final ListView list, final int count) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == count;
            }
        });
    }

    /** Scrolls the row into sight, as a user does, and returns its view. */
    protected static View row(ListView list, int position) throws Exception {
        list.setSelection(position);
        relayout(list);
        // ListView keeps only visible rows as children, so the child index is relative to the
        // first visible position.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Scrolls to the end of the list (bringing the load-more footer into sight) and reads it once settled. */
    protected static String scrollToEnd(ListView list) throws Exception {
        // The footer can't be selected: the last row goes to the top, the footer below it.
        row(list, rows(list) - 1);
        final TextView footer = (TextView) list.findViewById(R.id.tv_load_more);
        // A page the scroll asked for has come, or failed.
        idleUntil(() -> !"正在加载…".contentEquals(footer.getText()));
        // A hidden footer reads as an empty string.
        return footer.getVisibility() == View.VISIBLE ? footer.getText().toString() : "";
    }

    protected static void relayout(View view) throws Exception {
        idleFor(50);
        // Measuring at the view's own exact size and laying it out again places the children
        // without a real frame; the idles before and after let posted work run.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        idleFor(50);
    }

    /** The screen the activity starts next, once it has started one. */
    protected static Intent nextScreen(final Activity activity) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Peeking leaves the intent queued; the get below then takes it, so the next call
                // waits for a new one.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** What a web view shows at this address of the stand-in (its status checked). */
    protected static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The status is checked first; getInputStream would throw on an error status.
        org.junit.Assert.assertEquals(url, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The body is always read as UTF-8.
            return out.toString("UTF-8");
        }
    }
}
