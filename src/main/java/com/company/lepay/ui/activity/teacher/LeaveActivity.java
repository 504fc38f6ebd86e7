/*
 * Shows leave requests in three tabs that share one list and one adapter, and keeps each tab's
 * server response in its own field. A tab click runs resetTabs and then selectTab, which either
 * redraws from the stored response or calls loadLeaveList. The request callback stores the result
 * under the tab the request was made for, and calls refreshList only if that tab is still current.
 * Pull-to-refresh and returning to the screen reload the current tab. Tapping an entry opens a
 * deal screen or a read-only screen and passes the entry as the "data" extra.
 */
package com.company.lepay.ui.activity.teacher;

import okhttp3.Headers;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.AllLeaveRep;
import com.company.lepay.model.entity.Result;
import com.company.lepay.ui.adapter.teacher.LeaveAdapter;

import retrofit2.Call;

public class LeaveActivity extends BasicActivity {


    @BindView(R.id.tv_title_mid)
    TextView tvTitleMid;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_my_apply)
    TextView tvMyApply;
    @BindView(R.id.tv_wait_apply)
    TextView tvWaitApply;
    @BindView(R.id.tv_have_apply)
    TextView tvHaveApply;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.back_content)
    RelativeLayout backContent;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.view_no_apply)
    View viewNoApply;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * Responses stored per tab, for tabs 0, 1 and 2. A null field means that tab has never loaded,
     * and selectTab uses this to choose between redrawing and fetching.
     */
    private AllLeaveRep myApplyRep, waitApplyRep, haveApplyRep;

    /**
     * Index of the tab on screen, 0 to 2. It picks the stored response that refreshList reads, and
     * plus one it becomes the last request parameter.
     */
    private int currentTab = 0;
    LeaveAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave);
        ButterKnife.bind(this);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once because loadLeaveList shows its own progress
                // dialog instead.
                srl.setRefreshing(false);
                loadLeaveList();
            }
        });
        srl.setColorSchemeResources(R.color.red_light, R.color.green_light, R.color.blue_light, R.color.orange_light);
        // One adapter serves all three tabs. refreshList swaps its data and its showApplicant flag
        // on each switch.
        adapter = new LeaveAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds only the current tab's list, so the item always belongs to
                // currentTab.
                AllLeaveRep.LeaveEntity leave = adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("data", leave);
                // Only an entry with status 0 in tab 1 opens LeaveDealActivity. For example, a
                // status 0 entry in tab 0, or a status 1 entry in tab 1, opens LeaveShowActivity.
                if (currentTab == 1 && leave.getStatus()==0){
                    LeaveActivity.this.openActivity(LeaveDealActivity.class.getName(), intent);
                }else {
                    LeaveActivity.this.openActivity(LeaveShowActivity.class.getName(), intent);
                }
            }
        });
        // resetTabs marks every tab as unselected before selectTab highlights one. On a fresh
        // create nothing is stored yet, so selectTab(0) starts the first request.
        resetTabs();
        selectTab(0);
        setupTitleBar();
    }

    /**
     * Redraws the list from the current tab's stored response. Tab 0 hides the applicant, while
     * tabs 1 and 2 show it. The empty view appears when the adapter reports zero items, for
     * example after a response with an empty list.
     */
    private void refreshList() {
        switch (currentTab) {
            case 0:
                adapter.showApplicant = false;
                adapter.setLeaves(myApplyRep.getList());
                break;
            case 1:
                adapter.showApplicant = true;
                adapter.setLeaves(waitApplyRep.getList());
                break;
            case 2:
                adapter.showApplicant = true;
                adapter.setLeaves(haveApplyRep.getList());
                break;
        }
        if (adapter.getCount() == 0) {
            viewNoApply.setVisibility(View.VISIBLE);
        } else {
            viewNoApply.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        // Coming back from another screen, such as the deal screen after a review, refetches only
        // the current tab. The other tabs keep their stored lists until they are refreshed.
        super.onRestart();
        loadLeaveList();
    }

    private void loadLeaveList() {
        // The tab is captured now because the user may switch tabs before the response arrives.
        // Storing by currentTab at that point would put the list under the wrong tab.
        final int tab = currentTab;
        // The last parameter is the tab index plus one, as a string: tab 0 sends "1" and tab 2
        // sends "3".
        final Call<Result<AllLeaveRep>> call = ApiClient.ApiService.getExamineList("aaa", "1", "1000", tab + 1 + "");
        showProgress(getResources().getString(R.string.logining), call);
        call.enqueue(new AlertCallback<Result<AllLeaveRep>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers response, Result<AllLeaveRep> result) {
                // Stores by the tab the list was asked for; it is shown only if that tab is still
                // the one showing.
                switch (tab) {
                    case 0:
                        myApplyRep = result.getDetail();
                        break;
                    case 1:
                        waitApplyRep = result.getDetail();
                        break;
                    case 2:
                        haveApplyRep = result.getDetail();
                        break;
                }
                if (tab == currentTab) {
                    refreshList();
                }
                return super.handleSuccess(code, response, result);
            }

            @Override
            public boolean showErrorMessage(int code, Headers response, Result.Error error) {
                return super.showErrorMessage(code, response, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog that was opened before the request was queued.
                dismissProgress();
            }

        });


    }

    /**
     * Shows the back icon, the title and the right-hand text. That right-hand text is the button
     * handled by onApplyClicked.
     */
    private void setupTitleBar() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitleMid.setVisibility(View.VISIBLE);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleMid.setText(R.string.leave);
        tvTitleRight.setText(R.string.apply);
        tvTitleRight.setTextSize(14);
    }

    /**
     * currentTab is set first because both refreshList and loadLeaveList read it. A tab with a
     * stored response is redrawn with no request, and a null one triggers a fetch. This method
     * only turns the chosen tab's line and text on, so callers run resetTabs before it.
     */
    private void selectTab(int tab) {
        currentTab = tab;
        switch (tab) {
            case 0:
                if (myApplyRep != null) {
                    refreshList();
                } else {
                    loadLeaveList();
                }
                line1.setVisibility(View.VISIBLE);
                tvMyApply.setTextColor(Color.parseColor("#418acf"));
                break;
            case 1:
                if (waitApplyRep != null) {
                    refreshList();
                } else {
                    loadLeaveList();
                }
                line2.setVisibility(View.VISIBLE);
                tvWaitApply.setTextColor(Color.parseColor("#418acf"));
                break;
            case 2:
                if (haveApplyRep != null) {
                    refreshList();
                } else {
                    loadLeaveList();
                }
                line3.setVisibility(View.VISIBLE);
                tvHaveApply.setTextColor(Color.parseColor("#418acf"));
                break;
        }
    }

    /**
     * Hides all three underlines and gives all tab labels the unselected color, so that selectTab
     * can mark just one.
     */
    private void resetTabs() {
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        tvMyApply.setTextColor(Color.parseColor("#c3c3c3"));
        tvWaitApply.setTextColor(Color.parseColor("#c3c3c3"));
        tvHaveApply.setTextColor(Color.parseColor("#c3c3c3"));
    }

    /**
     * Each label resets the styling and selects its own index. Clicking the tab already shown
     * redraws it from the stored response if one exists.
     */
    @OnClick({R.id.tv_my_apply, R.id.tv_wait_apply, R.id.tv_have_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_my_apply:
                resetTabs();
                selectTab(0);
                break;
            case R.id.tv_wait_apply:
                resetTabs();
                selectTab(1);
                break;
            case R.id.tv_have_apply:
                resetTabs();
                selectTab(2);
                break;
        }
    }

    @OnClick(R.id.back_content)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.tv_title_right)
    public void onApplyClicked() {
        // When this form closes and the list screen restarts, onRestart reloads the current tab.
        Intent intent = new Intent(this, LeaveEditActivity.class);
        startActivity(intent);
    }
}
