/*
 * Drives the card page and the wallet page through their bill tabs, checking the balance, paged
 * rows, month headers, footer text, pull-to-refresh and the empty state, then calls the
 * presenter's paginate directly. Each screen test builds a page, waits for its data with loadUntil
 * or idleUntil, and then reads rows and headers by position, with tab 0 holding spending and tab 1
 * holding charges.
 */
package com.company.lepay.card;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.model.entity.ChargeDetail;
import com.company.lepay.presenter.impl.ChargeDetailPresenterImpl;
import com.company.lepay.ui.activity.CardDetailActivity;
import com.company.lepay.ui.activity.WalletDetailActivity;
import com.company.lepay.ui.fragment.ChargeDetailTabFragment;
import com.company.lepay.ui.view.ChargeDetailView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Jobs 1 and 3: the card's bills and the wallet's bills, their tabs, month headers and paging. */
public class CardPageTest extends CardBase {

    @Test
    public void theCardPageShowsBalanceAndBillsPagedByTen() throws Exception {
        CardDetailActivity card = cardPage().get();
        assertEquals("校园卡", ((android.support.v7.widget.Toolbar) card.findViewById(R.id.toolbar)).getTitle());
        waitText((TextView) card.findViewById(R.id.tv_balance), "128.50");

        // 消费: 12 bills, 10 at first; the footer brings the partial last page of 2.
        ListView spent = list(card, 0);
        loadUntil(spent, 10);
        // Headers appear only where the month changes: row 0 opens the newest month, row 1
        // continues it, and row 8 starts the month before.
        assertEquals("2025-03", header(spent, 0));
        assertNull(header(spent, 1));
        assertEquals("2025-02", header(spent, 8));
        assertEquals("点击加载更多", footerText(spent));
        // Reaching 12 fetches the page of 2, after which the footer shows its end text instead of
        // offering more.
        loadUntil(spent, 12);
        assertEquals("没有更多了", footerText(spent));

        // A pull reloads the first page.
        final SwipeRefreshLayout pull = (SwipeRefreshLayout) ((View) spent.getParent());
        ChargeDetailTabFragment tab = (ChargeDetailTabFragment) card.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        // setRefreshing(true) does not call the refresh listener, so the fragment's onRefresh is
        // called by hand; the tag is the one FragmentPagerAdapter gives the fragment at position
        // 0.
        pull.setRefreshing(true);
        tab.onRefresh();
        // The spinner turning off marks the reload as done, and only then is the row count final.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !pull.isRefreshing();
            }
        });
        // The reload replaces the 12 rows with the first page of 10 rather than appending to them.
        assertEquals(10, rows(spent).getCount());

        // 充值: the card's 3 charges.
        ListView charged = list(card, 1);
        loadUntil(charged, 3);
        assertEquals("没有更多了", footerText(charged));
        // The no-data icon sits beside the list's refresh layout, two parents up, and stays hidden
        // once rows exist.
        assertEquals(View.GONE, ((View) charged.getParent().getParent()).findViewById(R.id.icon_no_data).getVisibility());
    }

    @Test
    public void aCardWithNoBillsShowsTheEmptyState() throws Exception {
        CardDetailActivity card = cardPage("13800000004", "0.00").get();
        final ListView spent = list(card, 0);
        // Same two-parents-up lookup; the icon shows only after the empty first page comes back,
        // hence the wait.
        final View empty = ((View) spent.getParent().getParent()).findViewById(R.id.icon_no_data);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, rows(spent).getCount());
    }

    @Test
    public void theWalletBillsArePagedOnBothTabs() throws Exception {
        CardDetailActivity card = cardPage(PARENT, "128.50").get();
        // The wallet button opens the wallet page and passes the shown balance as its balance
        // extra.
        card.findViewById(R.id.tv_wallet).performClick();
        WalletDetailActivity wallet = next(card, WalletDetailActivity.class);
        assertEquals("128.50", wallet.getIntent().getStringExtra("balance"));

        // 消费: 12 payments over three months, asked from the server ten at a time.
        ListView spent = list(wallet, 0);
        loadUntil(spent, 10);
        // Rows 0 to 2 belong to the newest month and row 3 starts the next, so one page spans
        // several months.
        assertEquals("2025-02", header(spent, 0));
        assertEquals("2025-01", header(spent, 3));
        loadUntil(spent, 12);
        // Row 10, the first of the second page, continues the month of the row before it and so
        // gets no header.
        assertNull(header(spent, 10));
        // footerIs keeps tapping the footer until the end text shows, because the wallet still
        // offers more after a partial page.
        idleUntil(footerIs(spent, "没有更多了"));

        ListView charged = list(wallet, 1);
        loadUntil(charged, 2);
        // Two charges are fewer than a page, so the footer must not offer more.
        assertFalse("点击加载更多".equals(footerText(charged)));
    }

    @Test
    public void aLoadedListOfExactlyTwentyGivesAFullSecondPage() throws Exception {
        // appended and states record what the presenter hands the view; the other callbacks are
        // left empty.
        final List<ChargeDetail> appended = new ArrayList<>();
        final List<Integer> states = new ArrayList<>();
        ChargeDetailView view = new ChargeDetailView() {
            public void showDetails(List<ChargeDetail> details) { }
            public void onRefreshFinish() { }
            public void setLoadMoreState(int state) { states.add(state); }
            public void appendDetails(List<ChargeDetail> details) { appended.addAll(details); }
        };
        List<ChargeDetail> loaded = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            loaded.add(new ChargeDetail());
        }
        // With 20 rows already loaded and page 2 asked for, paginate hands over rows 10 to 19 and
        // sets the load-more state once, to 3.
        new ChargeDetailPresenterImpl(cardPage().get(), view).paginate(1, 2, loaded);
        assertEquals(loaded.subList(10, 20), appended);
        assertEquals(Arrays.asList(3), states);
    }

    /**
     * Builds an idleUntil condition that also acts: each poll taps the footer while it offers
     * more, so several pages can load before the wanted text shows.
     */
    private static Callable<Boolean> footerIs(final ListView list, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A last page of 2 still offers more; the next, empty page ends it.
                if ("点击加载更多".equals(footerText(list))) {
                    footer(list).performClick();
                }
                return text.equals(footerText(list));
            }
        };
    }
}
