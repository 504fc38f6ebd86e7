/*
 * Adds a footer row to a ListView and takes over the list's scroll listener, and the footer's
 * state decides whether a tap or reaching the end asks the owner for the next page. startLoading
 * switches to loading before it calls the listener, so further scroll events during the fetch find
 * a state other than MORE and do not ask again. The owner must answer with setState, giving END,
 * MORE or ERROR; otherwise the footer stays in loading and never asks again.
 */
package com.company.lepay.ui.viewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.ui.listener.ViewClickListener;

/**
 * The footer row of a paged list. States: 0 empty list (nothing shown), 1 loading, 2 no more
 * pages, 3 more may follow (scrolling to the end or a tap loads the next page), 4 the last load
 * failed (a tap retries).
 */
public class LoadMoreFooter {
    public static final int STATE_EMPTY = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_END = 2;
    public static final int STATE_MORE = 3;
    public static final int STATE_ERROR = 4;

    private final TextView textView;
    private final OnLoadMoreListener listener;
    private int state = STATE_EMPTY;

    public LoadMoreFooter(Activity activity, ListView listView, OnLoadMoreListener listener) {
        this.listener = listener;
        View footer = LayoutInflater.from(activity).inflate(R.layout.footer_load_more, listView, false);
        textView = footer.findViewById(R.id.tv_load_more);
        textView.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                if (state == STATE_MORE || state == STATE_ERROR) {
                    startLoading();
                }
            }
        });
        // With isSelectable false the footer does not act as a list item, and taps are handled by
        // its text view's own listener.
        listView.addFooterView(footer, null, false);
        // This replaces any scroll listener the list already had, because a ListView holds only
        // one.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The footer has come into sight: the next page is due.
                if (state == STATE_MORE && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // Example: 20 rows plus the footer give a totalItemCount of 21, and showing
                    // items from 12 with 9 visible gives 12 + 9 = 21, so the load starts exactly
                    // once.
                    startLoading();
                }
            }
        });
        // The footer starts hidden, so a list stays without footer text until the owner sets a
        // state.
        setState(STATE_EMPTY);
    }

    private void startLoading() {
        setState(STATE_LOADING);
        listener.onLoadMore();
    }

    public int getState() {
        return state;
    }

    /**
     * A number outside 0 to 4, say 7, falls to the default case: the text is blanked but left
     * visible, because only 0 hides it.
     */
    public void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_LOADING:
                textView.setText(R.string.campus_load_more_loading);
                break;
            case STATE_END:
                textView.setText(R.string.campus_load_more_end);
                break;
            case STATE_MORE:
                textView.setText(R.string.campus_load_more);
                break;
            case STATE_ERROR:
                textView.setText(R.string.campus_load_more_error);
                break;
            default:
                textView.setText("");
                break;
        }
        textView.setVisibility(state == STATE_EMPTY ? View.GONE : View.VISIBLE);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
