/*
 * Shows the teacher's classroom applications in three tabs, fetching each tab's list from the
 * server separately and caching it in its own field. selectTab records currentTab, shows the
 * cached list or loads it, and highlights that tab; a tab click first resets all three. showList
 * puts the current tab's list in the adapter and shows the empty view when the list has no rows.
 * Pull to refresh and onRestart reload only the current tab. A tap opens ClassroomDealActivity for
 * a status-1 item in tab 1 and ClassroomShowActivity for any other item.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.ClassroomListRep;
import com.company.lepay.model.entity.Result;
import com.company.lepay.ui.adapter.teacher.LeaveRequestAdapter;

import retrofit2.Call;

public class ClassroomActivity extends BasicActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_mid)
    TextView tvTitleMid;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_my_apply)
    TextView tvMyApply;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.tv_wait_apply)
    TextView tvWaitApply;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tv_have_apply)
    TextView tvHaveApply;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.view_no_apply)
    LinearLayout viewNoApply;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * One cache per tab, with index 0, 1 and 2 in that order; null means the tab has not been
     * loaded yet.
     */
    private ClassroomListRep myApplies;
    private ClassroomListRep waitApplies;
    private ClassroomListRep haveApplies;
    LeaveRequestAdapter adapter;

    /**
     * The selected tab index, from 0 to 2; the item click and showList both read it.
     */
    private int currentTab = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom);

        ButterKnife.bind(this);

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once; loadApplies shows its own progress through
                // showProgress.
                srl.setRefreshing(false);
                loadApplies();
            }
        });
        // 设置刷新时动画的颜色，可以设置4个
        srl.setColorSchemeResources(R.color.red_light, R.color.green_light,
                R.color.blue_light, R.color.orange_light);

        adapter = new LeaveRequestAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's rows are ClassRoomItem objects, so the row at the tapped position
                // is cast and passed on under "data".
                ClassroomListRep.ClassRoomItem item = (ClassroomListRep.ClassRoomItem) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("data", item);
                // For example, a status-1 item opens the deal screen when tapped in tab 1, but the
                // same item tapped in tab 0 opens the show screen.
                if (currentTab == 1 && item.getStatus() == 1) {
                    openActivity(ClassroomDealActivity.class.getName(), intent);
                } else {
                    openActivity(ClassroomShowActivity.class.getName(), intent);
                }
            }
        });
        // resetTabs runs first so that only the tab marked by selectTab ends up highlighted.
        // selectTab(0) then starts the first load, because myApplies is still null.
        resetTabs();
        selectTab(0);
        initViews();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadApplies();
    }

    private void loadApplies() {
        // The tab is copied now because currentTab can change before the reply arrives.
        final int tab = currentTab;
        // The last argument is the tab index plus one as a string, so tab 1 sends "2"; the other
        // two arguments are always "1" and "1000".
        Call<Result<ClassroomListRep>> call = ApiClient.ApiService.classroomList("1", "1000", "" + (tab + 1));
        showProgress(getResources().getString(R.string.logining), call);
        call.enqueue(new AlertCallback<Result<ClassroomListRep>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers headers, Result<ClassroomListRep> result) {
                // Stored under the tab the list was asked for, shown only if that tab still shows.
                switch (tab) {
                    case 0:
                        myApplies = result.getDetail();
                        break;
                    case 1:
                        waitApplies = result.getDetail();
                        break;
                    case 2:
                        haveApplies = result.getDetail();
                        break;
                }
                // For example, if tab 0 was asked for and the user has since moved to tab 2, the
                // reply fills myApplies without being shown. It appears later from the cache when
                // tab 0 is selected again.
                if (tab == currentTab) {
                    showList();
                }

                return super.handleSuccess(code, headers, result);
            }

            @Override
            public boolean showErrorMessage(int code, Headers headers, Result.Error error) {
                return super.showErrorMessage(code, headers, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    private void initViews() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitleMid.setVisibility(View.VISIBLE);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleMid.setText(R.string.classroom);
        tvTitleRight.setText(R.string.apply);
        tvTitleRight.setTextSize(14);
    }

    private void selectTab(int tab) {
        currentTab = tab;
        switch (tab) {
            case 0:
                // A cached list is shown without a new request; only refresh and onRestart fetch
                // again.
                if (myApplies != null) {
                    showList();
                } else {
                    loadApplies();
                }
                line1.setVisibility(View.VISIBLE);
                // The selected tab gets this label color and its underline; resetTabs gives all
                // labels the other color.
                tvMyApply.setTextColor(Color.parseColor("#418acf"));
                break;
            case 1:
                if (waitApplies != null) {
                    showList();
                } else {
                    loadApplies();
                }
                line2.setVisibility(View.VISIBLE);
                tvWaitApply.setTextColor(Color.parseColor("#418acf"));
                break;
            case 2:
                if (haveApplies != null) {
                    showList();
                } else {
                    loadApplies();
                }
                line3.setVisibility(View.VISIBLE);
                tvHaveApply.setTextColor(Color.parseColor("#418acf"));
                break;
        }
    }

    /**
     * Reads the cache of currentTab, so it runs only after that cache has been filled, either in
     * selectTab's cached branch or in handleSuccess.
     */
    private void showList() {
        switch (currentTab) {
            case 0:
                // The adapter's showApplicant flag is off only for tab 0 and on for tabs 1 and 2.
                adapter.showApplicant = false;
                adapter.setItems(myApplies.getList());
                break;
            case 1:
                adapter.showApplicant = true;
                adapter.setItems(waitApplies.getList());
                break;
            case 2:
                adapter.showApplicant = true;
                adapter.setItems(haveApplies.getList());
                break;
        }
        // The empty view depends on the adapter's row count after setItems, not on the cache
        // field.
        if (adapter.getCount() == 0) {
            viewNoApply.setVisibility(View.VISIBLE);
        } else {
            viewNoApply.setVisibility(View.GONE);
        }
    }

    /**
     * Hides all three underlines and gives all labels the unselected color, so selectTab can then
     * mark a single tab.
     */
    private void resetTabs() {
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);

        tvMyApply.setTextColor(Color.parseColor("#5e5e5e"));
        tvWaitApply.setTextColor(Color.parseColor("#5e5e5e"));
        tvHaveApply.setTextColor(Color.parseColor("#5e5e5e"));
    }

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

    @OnClick(R.id.apply)
    public void onApplyClicked() {
        // The apply button opens the edit screen with an empty intent and no extras.
        openActivity(ClassroomEditActivity.class.getName(), new Intent());
    }
}
