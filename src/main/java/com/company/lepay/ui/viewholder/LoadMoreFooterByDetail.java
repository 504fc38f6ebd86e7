package com.company.lepay.ui.viewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.ui.widget.ListView;

/**
 * Footer row of the bill lists. States: 0 empty list (nothing shown), 1 loading, 2 no more rows,
 * 3 more rows may follow (a tap, or scrolling to the end, asks for them), 4 failed (a tap retries).
 */
public class LoadMoreFooterByDetail implements AbsListView.OnScrollListener, View.OnClickListener {

    private final TextView footerText;
    private final OnLoadMoreListener listener;
    private int state = 0;

    public LoadMoreFooterByDetail(Activity activity, ListView listView, OnLoadMoreListener listener) {
        this.listener = listener;
        View view = LayoutInflater.from(activity).inflate(R.layout.view_load_more_footer, listView, false);
        footerText = (TextView) view.findViewById(R.id.tv_footer);
        view.setOnClickListener(this);
        listView.addFooterView(view, null, false);
        listView.setOnScrollListener(this);
        setState(0);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        switch (state) {
            case 1:
                footerText.setText("正在加载...");
                break;
            case 2:
                footerText.setText("没有更多了");
                break;
            case 3:
                footerText.setText("点击加载更多");
                break;
            case 4:
                footerText.setText("加载失败，点击重试");
                break;
            default:
                footerText.setText("");
                break;
        }
        footerText.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
    }

    private void loadMore() {
        setState(1);
        listener.onLoadMore();
    }

    @Override
    public void onClick(View v) {
        if (state == 3 || state == 4) {
            loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reaching the footer while more rows may follow asks for them.
        if (state == 3 && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
