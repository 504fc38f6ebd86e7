/*
 * Gives the card tests shared setup and helpers. Before each test the server's whole data object
 * is deep-copied, and after it each saved top-level key is written back, so changes to any array
 * are undone; a key a test adds is left in place. cardPage opens the card screen either through
 * the home grid, checking which screen the icon starts, or directly with the extras an icon
 * passes. The list helpers find a ViewPager tab's ListView, unwrap its ChargeDetailAdapter and
 * drive its load-more footer, and toast returns and then clears the latest toast, so the next call
 * waits for a new one.
 */
package com.company.lepay.card;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.company.lepay.AppTest;
import com.company.lepay.R;
import com.company.lepay.ui.activity.CardDetailActivity;
import com.company.lepay.ui.activity.MainActivity;
import com.company.lepay.ui.adapter.ChargeDetailAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the card tests; each test's changes to the stand-in's data are undone after it. */
public abstract class CardBase extends AppTest {
    private JsonObject saved;

    @Before
    public void keepData() {
        // The copy is deep, so edits to the live object leave it untouched.
        saved = server.data().deepCopy();
    }

    @After
    public void restoreData() {
        // add replaces each saved key's value, while keys that were not saved stay as the test
        // left them.
        for (Map.Entry<String, JsonElement> e : saved.entrySet()) {
            server.data().add(e.getKey(), e.getValue());
        }
    }

    /** Logs in as the parent and opens the card page through its home icon 校园卡. */
    static ActivityController<CardDetailActivity> cardPage() throws Exception {
        // logIn's result is the intent that open starts MainActivity with.
        final MainActivity main = open(MainActivity.class, logIn(PARENT, PASSWORD));
        // Waits until the home fragment's icon pager has a filled first grid and its notice strip
        // has children, so that both loads are done before the grid is searched.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View home = main.getSupportFragmentManager().findFragmentByTag("home").getView();
                ViewPager icons = (ViewPager) home.findViewById(R.id.vp_icon_nav);
                return icons.getChildCount() > 0 && ((GridView) icons.getChildAt(0)).getCount() > 0
                        && ((ViewGroup) home.findViewById(R.id.ll_notice)).getChildCount() > 0;
            }
        });
        // Only the first pager page is searched, so 校园卡 must be among the first grid's icons.
        GridView grid = (GridView) ((ViewPager) main.findViewById(R.id.vp_icon_nav)).getChildAt(0);
        for (int i = 0; i < grid.getCount(); i++) {
            // A fresh view is built by the adapter and clicked; it is not the one on screen.
            View icon = grid.getAdapter().getView(i, null, grid);
            // Every matching icon is clicked, because the loop does not stop at the first.
            if ("校园卡".equals(((TextView) icon.findViewById(R.id.textView)).getText().toString())) {
                icon.performClick();
            }
        }
        // If no icon matched, nothing is started and this wait never succeeds.
        Intent intent = nextIntent(main);
        assertEquals(CardDetailActivity.class.getName(), intent.getComponent().getClassName());
        // setup takes the activity through creation to visible, and the returned controller lets
        // the test drive later lifecycle steps.
        return Robolectric.buildActivity(CardDetailActivity.class, intent).setup();
    }

    /** Logs in and opens the card page with the extras a home icon passes. */
    static ActivityController<CardDetailActivity> cardPage(String phone, String balance) throws Exception {
        logIn(phone, PASSWORD);
        // The balance travels as a string extra.
        Intent intent = new Intent().putExtra("balance", balance).putExtra("title", "校园卡");
        return Robolectric.buildActivity(CardDetailActivity.class, intent).setup();
    }

    static void waitText(final TextView view, final String text) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    /** Waits for the screen that activity starts, checks which it is and opens it. */
    static <T extends Activity> T next(final Activity from, Class<T> type) throws Exception {
        Intent intent = nextIntent(from);
        // The class name is checked before opening, so a different started screen fails here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    static Intent nextIntent(final Activity from) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        // peekNextStartedActivity leaves the intent queued, while getNextStartedActivity removes
        // it, so a second call waits for a later start.
        return shadowOf(from).getNextStartedActivity();
    }

    /** The list of tab pos of a screen's ViewPager. */
    static ListView list(FragmentActivity screen, int pos) throws Exception {
        // The idle gives the pager time to create the tab's fragment first.
        idleFor(100);
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so pos
        // is the adapter position.
        return (ListView) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + pos)
                .getView().findViewById(R.id.list_view);
    }

    static ChargeDetailAdapter rows(ListView list) {
        // The list's adapter is a HeaderViewListAdapter around a ChargeDetailAdapter, so the
        // wrapped count excludes the footer.
        return (ChargeDetailAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The load-more footer row of a list. */
    static View footer(ListView list) {
        // The footer is the wrapper's last item, so asking getView for that position gives the
        // footer view.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    static String footerText(ListView list) {
        return ((TextView) footer(list).findViewById(R.id.tv_footer)).getText().toString();
    }

    /** Waits until the list has n rows, tapping the footer while it offers more. */
    static void loadUntil(final ListView list, final int n) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll clicks the footer only while fewer than n rows are loaded and it reads
                // 点击加载更多, so a load already under way, showing other text, is not asked for again.
                if (rows(list).getCount() < n && "点击加载更多".equals(footerText(list))) {
                    footer(list).performClick();
                }
                // The match is exact equality, so a list that goes past n never ends the wait.
                return rows(list).getCount() == n;
            }
        });
    }

    /** Whether row i shows its month header, and which. */
    static String header(ListView list, int i) {
        // A freshly built row view whose title is hidden when it shows no header; that case
        // returns null.
        TextView title = (TextView) rows(list).getView(i, null, list).findViewById(R.id.tv_title);
        return title.getVisibility() == View.VISIBLE ? title.getText().toString() : null;
    }

    /** Types into a six-box password view. */
    static void typePassword(View grid, String password) {
        ViewGroup group = (ViewGroup) grid;
        // Every EditText child is given the whole password; other children are skipped.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText) {
                ((EditText) group.getChildAt(i)).setText(password);
            }
        }
    }

    /** Waits for a toast and returns its text. */
    static String toast() throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until any toast has been shown since the last reset.
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        String text = ShadowToast.getTextOfLatestToast();
        // The reset makes the next call wait for a new toast rather than return this one again.
        ShadowToast.reset();
        return text;
    }
}
