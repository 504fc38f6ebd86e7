/*
 * Shows the user's message list with pull-to-refresh, paged loading, a manage mode for selecting
 * and deleting several messages, and read marking or deletion of one message. A refresh leaves
 * manage mode and loads page 1 through refreshCall, whose success cancels any running load-more
 * and replaces the list. The footer's load-more appends the next page through loadMoreCall. page
 * counts the pages shown: showMessages resets it to 1 and appendMessages raises it, so onLoadMore
 * asks for the page after the last one shown. Each call field is non-null only while its request
 * runs, which keeps a second one of the same kind from starting.
 */
package com.company.lepay.ui.activity;

import okhttp3.Headers;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.api.BaseCallback;
import com.company.lepay.model.entity.MessageCenter;
import com.company.lepay.model.entity.Result;
import com.company.lepay.ui.adapter.MessageListAdapter;
import com.company.lepay.ui.util.RefreshHelper;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.dialog.AlertDialogFactory;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.listener.DialogClickListener;
import com.company.lepay.ui.viewholder.LoadMoreFooter;
import com.company.lepay.ui.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The activity is its own listener for refresh, toolbar menu, list item and load-more events, so
 * each user action comes back into the private methods below.
 */
public class NotificationActivity extends StatusBarActivity
        implements SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener, MessageListAdapter.MessageItemListener, LoadMoreFooter.OnLoadMoreListener {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rl_view)
    protected ListView listView;
    @BindView(R.id.icon_no_data)
    protected View iconNoData;
    @BindView(R.id.ll_manage)
    protected LinearLayout ll_manage;
    @BindView(R.id.cb_selected_all)
    protected CheckBox cb_selected_all;
    @BindView(R.id.tv_del)
    protected TextView tv_del;

    /**
     * Owns the message list that showMessages, appendMessages and the selection code read and
     * change in place, each change followed by notifyDataSetChanged.
     */
    private MessageListAdapter adapter;
    private LoadMoreFooter footer;

    /**
     * Number of the last page loaded: 0 before the first refresh, 1 after showMessages, then one
     * more per appended page. Example: a first page of 10 and one more full page leave page at 2,
     * so the next load-more asks for page 3.
     */
    private int page = 0;
    /**
     * Set while the page-1 request runs; loadFirstPage skips when it is set, and onFinish clears
     * it.
     */
    private Call<Result<List<MessageCenter>>> refreshCall = null;
    /**
     * Set while a load-more request runs; cleared by its onFinish or by cancelLoadMore when a
     * refresh succeeds.
     */
    private Call<Result<List<MessageCenter>>> loadMoreCall = null;

    /**
     * Tracks whether any row is selected; only onSelectionChanged writes it and OnDelete reads it.
     */
    private boolean hasSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Binding must follow setContentView so the views exist before the fields below are used.
        ButterKnife.bind(this);

        // setup toolbar
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        toolbar.inflateMenu(R.menu.menu_notification);
        toolbar.setOnMenuItemClickListener(this);

        // setup refresher
        adapter = new MessageListAdapter(this);
        // The footer gets this activity as its load-more listener, so its requests for more rows
        // arrive in onLoadMore.
        footer = new LoadMoreFooter(this, listView, this);
        listView.setAdapter(adapter);
        adapter.setItemListener(this);
        // Both helpers get this activity as the refresh listener, so refreshes arrive in
        // onRefresh.
        RefreshHelper.init(refreshLayout, this);
        RefreshHelper.autoRefresh(refreshLayout, this);

        // Checking or unchecking select-all sets every item's selection the same way. Exiting
        // manage mode also clears every selection.
        cb_selected_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    adapter.setAllSelected(true);
                } else {
                    adapter.setAllSelected(false);
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        // Leaving manage mode first keeps old selections and the select-all box from carrying over
        // to the replaced list.
        exitManageMode();
        loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one loaded; loadPage ignores the call while another
        // load-more is running.
        loadPage(page + 1);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only action_manage is handled; any other item returns false so it can be handled
        // elsewhere.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_manage:
                // 管理界面
                toggleManageMode();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Replaces the whole list and resets paging to page 1. A null list is treated as empty. Footer
     * state follows the count: 0 items gives STATE_EMPTY, 1 to 9 items give STATE_END (no more
     * pages), and 10 or more give STATE_MORE.
     */
    private void showMessages(List<MessageCenter> messages) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        // The adapter's own list object is cleared and refilled rather than replaced.
        adapter.getMessages().clear();
        adapter.getMessages().addAll(messages);
        adapter.notifyDataSetChanged();
        if (adapter.getMessages().isEmpty()) {
            footer.setState(LoadMoreFooter.STATE_EMPTY);
            iconNoData.setVisibility(View.VISIBLE);
        } else if (adapter.getMessages().size() < 10) {
            footer.setState(LoadMoreFooter.STATE_END);
            iconNoData.setVisibility(View.GONE);
        } else {
            footer.setState(LoadMoreFooter.STATE_MORE);
            iconNoData.setVisibility(View.GONE);
        }
        // Page 1 is now shown, so the next load-more asks for page 2.
        page = 1;
    }

    private void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    private void appendMessages(List<MessageCenter> messages) {
        adapter.getMessages().addAll(messages);
        adapter.notifyDataSetChanged();
        // Runs only when rows were added, so an empty page leaves page unchanged.
        page++;
    }

    private void setFooterState(int state) {
        footer.setState(state);
    }

    private void loadFirstPage() {
        // A second swipe while page 1 is still loading starts no new request.
        if (null == refreshCall) {
            // Size 10 matches the threshold in showMessages: a first page of fewer than 10 ends
            // paging.
            refreshCall = ApiClient.ApiService.getMessages(1, 10);
            refreshCall.enqueue(new AlertCallback<Result<List<MessageCenter>>>(this) {
                @Override
                public boolean handleSuccess(int code, Headers response, Result<List<MessageCenter>> result) {
                    // Cancels a running load-more before replacing the list, so a late page cannot
                    // be appended after page was reset to 1.
                    cancelLoadMore();
                    showMessages(result.getDetail());
                    return false;
                }

                @Override
                public boolean handleCancelled() {
                    return true;
                }

                @Override
                public void onFinish() {
                    // Cleared first so the next refresh can start, then the refresh spinner is
                    // hidden.
                    refreshCall = null;
                    stopRefreshing();
                }

            });
        }
    }

    private void cancelLoadMore() {
        // Cancels only a call not already cancelled, then clears the field so loadPage can start a
        // new one.
        if (loadMoreCall != null) {
            if (!loadMoreCall.isCanceled()) {
                loadMoreCall.cancel();
            }
            loadMoreCall = null;
        }
    }

    /**
     * Requests the given page with size 10 unless a load-more is already running. Its errors show
     * a toast and set STATE_ERROR instead of an alert.
     */
    private void loadPage(int page) {
        if (null == loadMoreCall) {
            // The parameter hides the page field; the field changes only in appendMessages after a
            // success.
            loadMoreCall = ApiClient.ApiService.getMessages(page, 10);
            loadMoreCall.enqueue(new BaseCallback<Result<List<MessageCenter>>>(this) {
                @Override
                public boolean handleSuccess(int code, Headers response, Result<List<MessageCenter>> result) {
                    List<MessageCenter> messages = result.getDetail();
                    if (messages == null) {
                        messages = new ArrayList<>();
                    }
                    // A short page is appended and ends paging with STATE_END; an empty page just
                    // ends it. A full page of 10 leaves more loading open with STATE_MORE.
                    if (messages.size() == 0) {
                        // show loading stop
                        setFooterState(LoadMoreFooter.STATE_END);
                    } else if (messages.size() < 10) {
                        appendMessages(messages);
                        setFooterState(LoadMoreFooter.STATE_END);
                    } else {
                        // append
                        appendMessages(messages);
                        setFooterState(LoadMoreFooter.STATE_MORE);
                    }
                    return false;
                }

                @Override
                public boolean handleError(int code, Headers response, Result.Error error) {
                    // page stays unchanged on an error, so a later load-more asks for the same
                    // page again.
                    setFooterState(LoadMoreFooter.STATE_ERROR);
                    ToastHelper.getInstance(getActivity()).show(error.getErrorMessage());
                    return false;
                }

                @Override
                public boolean handleFailure(Throwable t, Result.Error error) {
                    // A transport failure is handled like a server error: same footer state, same
                    // toast, page unchanged.
                    setFooterState(LoadMoreFooter.STATE_ERROR);
                    ToastHelper.getInstance(getActivity()).show(error.getErrorMessage());
                    return false;
                }

                @Override
                public boolean handleCancelled() {
                    return true;
                }

                @Override
                public void onFinish() {
                    // Cleared so the next onLoadMore can start a request.
                    loadMoreCall = null;
                }

            });
        }
    }

    @OnClick(R.id.ll_selected_all)
    public void OnSelectedAll() {
        // Flipping the box fires its change listener, which applies the new state to every row.
        if (cb_selected_all.isChecked()) {
            cb_selected_all.setChecked(false);
        } else {
            cb_selected_all.setChecked(true);
        }
    }

    @OnClick(R.id.ll_delete)
    public void OnDelete() {
        // With nothing selected the delete row does nothing.
        if (hasSelection) {
            // alert dialog
            AlertDialogFactory.createBuilder(this)
                    .setMessage("确认删除").setNegativeButton("取消", null)
                    .setPositiveButton("删除", new DialogClickListener() {
                        @Override
                        protected void onDialogClick(DialogInterface dialog, int which) {
                            //	多个消息ID用英文逗号隔开：1,2,3
                            StringBuilder message_ids = new StringBuilder();
                            // Collects ids of selected rows in list order. Example: selected ids 3
                            // and 7 build "3,7,", and the trailing comma is then removed to give
                            // "3,7".
                            for (MessageCenter data : adapter.getMessages()) {
                                if (data.isSelected()) {
                                    message_ids.append(data.getMessage_id()).append(",");
                                }
                            }
                            if (message_ids.length() > 1 && message_ids.charAt(message_ids.length() - 1) == ',') {
                                message_ids.deleteCharAt(message_ids.length() - 1);
                            }
                            // If the selection was cleared before confirming, no request is sent.
                            if (!TextUtils.isEmpty(message_ids.toString())) {
                                deleteMessages(message_ids.toString());
                            }

                        }
                    }).show();

        }
    }

    // Handles the back event
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Take care of calling this method on earlier versions of
            // the platform where it doesn't exist.
            if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.ECLAIR) {
                // In manage mode, back leaves manage mode and the key is consumed.
                if (ll_manage.getVisibility() == View.VISIBLE) {
                    toggleManageMode();
                    handled = true;
                } else {
                    // Returning true with tracking lets Activity's default onKeyUp turn the
                    // release of the key into onBackPressed.
                    handled = true;
                    // Start the local tracking
                    event.startTracking();
                }
            } else {
                // For older target versions the back action runs at once on key down.
                onBackPressed();
                handled = true;
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void toggleManageMode() {
        // Only GONE counts as outside manage mode; any other visibility of the bar exits it.
        if (View.GONE == ll_manage.getVisibility()) {
            enterManageMode();
        } else {
            exitManageMode();
        }
    }

    /**
     * Restores the menu title, clears select-all and every selection, and turns off item
     * selection.
     */
    private void exitManageMode() {
        ll_manage.setVisibility(View.GONE);
        toolbar.getMenu().findItem(R.id.action_manage).setTitle("管理");
        cb_selected_all.setChecked(false);
        adapter.setAllSelected(false);
        adapter.setSelectMode(false);
    }

    private void enterManageMode() {
        // Rows become selectable; exitManageMode cleared all flags, so a new session starts with
        // none selected.
        ll_manage.setVisibility(View.VISIBLE);
        toolbar.getMenu().findItem(R.id.action_manage).setTitle("取消");
        adapter.setSelectMode(true);
    }

    /**
     * 标记已读
     */
    private void markMessageRead(final int messageId) {
        // The row is marked read only after the server confirms.
        ApiClient.ApiService.markMessageRead(messageId).enqueue(new AlertCallback<Result<Object>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers response, Result<Object> result) {
                markItemRead(messageId);
                return false;
            }

        });
    }

    private void markItemRead(int messageId) {
        adapter.markRead(messageId);
        adapter.notifyDataSetChanged();
    }

    /**
     * 多部删除
     */
    private void deleteMessages(String message_ids) {
        // Sends the comma-joined ids in one request; on success the whole list is reloaded instead
        // of rows being removed one by one.
        ApiClient.ApiService.deleteMessage(message_ids).enqueue(new AlertCallback<Result<Object>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers response, Result<Object> result) {
                reloadList();
                return false;
            }

        });
    }

    private void reloadList() {
        // Going through onRefresh also leaves manage mode and reloads from page 1.
        onRefresh();
    }

    /**
     * 单个删除
     */
    private void deleteOneMessage(final int messageId) {
        // Deletes a single id and removes only that message's row on success.
        ApiClient.ApiService.deleteMessage(String.valueOf(messageId)).enqueue(new AlertCallback<Result<Object>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers response, Result<Object> result) {
                removeItem(messageId);
                return false;
            }

        });
    }

    private void removeItem(int messageId) {
        // Only that row leaves the list; page is not changed.
        adapter.removeItem(messageId);
        adapter.notifyDataSetChanged();
    }

    /**
     * @param position the position.
     */
    @Override
    public void onItemClick(int messageId, int position) {
        // The read request runs in the background while the detail screen opens.
        markMessageRead(messageId);
        Intent intent = new Intent();
        // The extras come from the row at position, the read request uses messageId, so both must
        // refer to the same row.
        MessageCenter msg = adapter.getMessage(position);
        intent.putExtra("title", msg.getTitle());
        intent.putExtra("content", msg.getContent());
        // The detail screen reads createAt with getLong and treats it as seconds, so push_time
        // arrives only if it is put as a long.
        intent.putExtra("createAt", msg.getPush_time());
        // The target is named by a string, so renaming the detail class means changing this string
        // too.
        openActivity("com.company.lepay.ui.activity.NotificationDetailActivity", intent);

    }

    @Override
    public void onItemLongClick(final int messageId, final int position) {
        // A long press asks for confirmation, then deletes only that message.
        AlertDialogFactory.createBuilder(NotificationActivity.this)
                .setMessage("确认删除").setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogClickListener() {
                    @Override
                    protected void onDialogClick(DialogInterface dialog, int which) {

                        deleteOneMessage(messageId);

                    }
                }).show();
    }

    @Override
    public void onSelectionChanged() {
        // The scan stops at the first selected row.
        boolean selected = false;
        for (MessageCenter data : adapter.getMessages()) {
            if (data.isSelected()) {
                selected = true;
                break;
            }
        }
        if (selected) {
            // Red marks that a delete can proceed, gray that it cannot; hasSelection gates
            // OnDelete the same way.
            tv_del.setTextColor(getResources().getColor(R.color.red_dark));
            hasSelection = true;
        } else {
            tv_del.setTextColor(getResources().getColor(R.color.gray_dark));
            hasSelection = false;
        }
    }
}
