/*
 * Gives a SwipeRefreshLayout the app's two scheme colours and its listener, and can start a
 * refresh from code by showing the spinner and calling the listener itself.
 */
package com.company.lepay.ui.util;

import android.support.v4.widget.SwipeRefreshLayout;

import com.company.lepay.R;

/**
 * Sets up a pull-to-refresh layout and starts a refresh from code.
 */
public final class RefreshHelper {
    private RefreshHelper() {
    }

    public static void init(SwipeRefreshLayout layout, SwipeRefreshLayout.OnRefreshListener listener) {
        layout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
        layout.setOnRefreshListener(listener);
    }

    public static void autoRefresh(final SwipeRefreshLayout layout, final SwipeRefreshLayout.OnRefreshListener listener) {
        // Posting defers the work until the layout has been attached and laid out.
        // setRefreshing(true) alone never calls onRefresh, which is why the listener is called by
        // hand.
        layout.post(new Runnable() {
            @Override
            public void run() {
                layout.setRefreshing(true);
                listener.onRefresh();
            }
        });
    }
}
