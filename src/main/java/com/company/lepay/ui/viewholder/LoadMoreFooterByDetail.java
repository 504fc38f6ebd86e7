/*
 * Works like LoadMoreFooter, but this object is itself the scroll and click listener, the tap is
 * taken on the whole footer view, and the state numbers are LoadMoreFooter's constants. The owner
 * must answer each onLoadMore with setState; otherwise loading never ends, and neither a tap nor
 * scrolling asks again.
 */
package com.company.lepay.ui.viewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.ui.widget.ListView;

/**
 * Footer row of the bill lists, in LoadMoreFooter's states: 0 empty list (nothing shown), 1 loading,
 * 2 no more rows, 3 more rows may follow (a tap, or scrolling to the end, asks for them), 4 failed
 * (a tap retries).
 */
public class LoadMoreFooterByDetail implements AbsListView.OnScrollListener, View.OnClickListener {

    private final TextView footerText;
    private final OnLoadMoreListener listener;
    private int state = LoadMoreFooter.STATE_EMPTY;

    public LoadMoreFooterByDetail(Activity activity, ListView listView, OnLoadMoreListener listener) {
        this.listener = listener;
        // Inflating with the list as parent but without attaching gives the row list layout
        // params, while addFooterView does the actual adding.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_load_more_footer, listView, false);
        footerText = view.findViewById(R.id.tv_footer);
        // The listener sits on the whole footer row, so a tap anywhere on the row counts, not just
        // a tap on its text.
        view.setOnClickListener(this);
        listView.addFooterView(view, null, false);
        listView.setOnScrollListener(this);
        setState(LoadMoreFooter.STATE_EMPTY);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // Each shown state sets its own fixed text here in code; a number outside 0 to 4 blanks
        // the text but leaves it visible.
        switch (state) {
            case LoadMoreFooter.STATE_LOADING:
                footerText.setText("正在加载...");
                break;
            case LoadMoreFooter.STATE_END:
                footerText.setText("没有更多了");
                break;
            case LoadMoreFooter.STATE_MORE:
                footerText.setText("点击加载更多");
                break;
            case LoadMoreFooter.STATE_ERROR:
                footerText.setText("加载失败，点击重试");
                break;
            default:
                footerText.setText("");
                break;
        }
        footerText.setVisibility(state == LoadMoreFooter.STATE_EMPTY ? View.GONE : View.VISIBLE);
    }

    private void loadMore() {
        setState(LoadMoreFooter.STATE_LOADING);
        listener.onLoadMore();
    }

    @Override
    public void onClick(View v) {
        if (state == LoadMoreFooter.STATE_MORE || state == LoadMoreFooter.STATE_ERROR) {
            loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reaching the footer while more rows may follow asks for them.
        if (state == LoadMoreFooter.STATE_MORE && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Example: 10 rows plus the footer give a total of 11, and first 3 with 8 visible
            // gives 11, so one request goes out; loadMore leaves MORE at once, so further scroll
            // events do not repeat the request.
            loadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
