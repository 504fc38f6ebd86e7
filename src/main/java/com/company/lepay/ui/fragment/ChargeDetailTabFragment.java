/*
 * Lists the charge details of one bill type, with pull-to-refresh and load-more. onRefresh asks
 * the presenter for details, and showDetails receives them. It caches the whole list, in spendList
 * for bill type 1 or chargeList for type 3, and shows only the first ten rows. onLoadMore passes
 * the presenter the next page number together with the cached list, and appendDetails adds the
 * rows that come back. Each bill type has its own page counter, reset to 1 by showDetails and
 * raised by each appended page. assignSections sets the month titles and section numbers that the
 * adapter shows as headers.
 */
package com.company.lepay.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.company.lepay.R;
import com.company.lepay.model.entity.ChargeDetail;
import com.company.lepay.contract.ChargeDetailPresenter;
import com.company.lepay.presenter.impl.ChargeDetailPresenterImpl;
import com.company.lepay.ui.adapter.ChargeDetailAdapter;
import com.company.lepay.ui.util.RefreshHelper;
import com.company.lepay.ui.view.ChargeDetailView;
import com.company.lepay.ui.viewholder.LoadMoreFooter;
import com.company.lepay.ui.viewholder.LoadMoreFooterByDetail;
import com.company.lepay.ui.widget.ListView;
import com.company.lepay.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Charge detail list of one tab page; bill types 1 (spending) and 3 (charges) show the first ten
 * cached entries.
 */
public class ChargeDetailTabFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        ChargeDetailView, LoadMoreFooterByDetail.OnLoadMoreListener {
    /**
     * Fixed from the arguments in onCreate; it picks the cache, the page counter and the adapter
     * mode.
     */
    private int billType;


    private ChargeDetailPresenter presenter;

    private View emptyView = null;
    private ListView listView = null;
    private SwipeRefreshLayout refreshLayout = null;

    private ChargeDetailAdapter adapter;
    private LoadMoreFooterByDetail footer;
    /**
     * The last page shown for bill type 1 and for bill type 3; both stay 0 until showDetails sets
     * them.
     */
    private int spendPageCount;
    private int chargePageCount;

    private static final String ARG_PAGE = "ARG_PAGE";
    /**
     * These hold every row of the last load, not just the rows on screen, and are handed to
     * paginate.
     */
    private List<ChargeDetail> spendList;
    private List<ChargeDetail> chargeList;

    public static ChargeDetailTabFragment newInstance(int billType) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, billType);
        ChargeDetailTabFragment fragment = new ChargeDetailTabFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        billType = getArguments().getInt(ARG_PAGE);
        spendList = new ArrayList<>();
        chargeList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_detail, container, false);

        this.emptyView = view.findViewById(R.id.icon_no_data);
        this.refreshLayout = view.findViewById(R.id.refresh_layout);
        this.listView = view.findViewById(R.id.list_view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        footer = new LoadMoreFooterByDetail(getActivity(), listView, this);

        adapter = new ChargeDetailAdapter(getActivity());
        adapter.setMode(billType);
        listView.setAdapter(adapter);

        RefreshHelper.init(refreshLayout, this);
        RefreshHelper.autoRefresh(refreshLayout, this);

        presenter = new ChargeDetailPresenterImpl(getActivity(), this);
    }

    @Override
    public void onRefresh() {

        presenter.loadDetails(billType);

    }

    /**
     * Reloads the list with the spinner, as a pull does (the host calls it when the bills may
     * have changed).
     */
    public void refresh() {
        RefreshHelper.autoRefresh(refreshLayout, this);
    }

    @Override
    public void onLoadMore() {
        // Requests the next page for bill types 1 or 3; other types use the charge counter and
        // list.
        presenter.paginate(billType, billType == 1 ? spendPageCount+1 : chargePageCount+1, billType == 1 ? spendList : chargeList);
    }

    @Override
    public void showDetails(List<ChargeDetail> list) {
        if (list == null)
            list = new ArrayList<>();

        // For a bill type other than 1 or 3 the adapter is left as it was, and only the footer and
        // empty view below are updated.
        if (billType == 1){
            spendList.clear();
            spendList.addAll(list);
            adapter.getDetails().clear();

            // Only the first rows are shown: from 25 cached rows, subList(0,10) gives rows 0 to 9;
            // from 6 rows, all 6. The entries are shared with the cache, so their titles and
            // sections are set there too.
            if (spendList.size() < 10)
            {
                assignSections(spendList.subList(0,spendList.size()));
                adapter.getDetails().addAll(spendList.subList(0,spendList.size()));
            }
            else
            {
                assignSections(spendList.subList(0,10));
                adapter.getDetails().addAll(spendList.subList(0,10));
            }

            adapter.notifyDataSetChanged();
        } else if (billType == 3)
        {
            chargeList.clear();
            chargeList.addAll(list);
            adapter.getDetails().clear();
            if (chargeList.size() < 10)
            {
                assignSections(chargeList.subList(0,chargeList.size()));
                adapter.getDetails().addAll(chargeList.subList(0,chargeList.size()));
            }
            else
            {
                assignSections(chargeList.subList(0,10));
                adapter.getDetails().addAll(chargeList.subList(0,10));
            }
            adapter.notifyDataSetChanged();
        }

        // Footer states: STATE_EMPTY when empty, STATE_END when under 10 rows, STATE_MORE when a full
        // page may have more.
        if (adapter.getDetails().isEmpty()) {
            footer.setState(LoadMoreFooter.STATE_EMPTY);
            emptyView.setVisibility(View.VISIBLE);
        } else if(adapter.getDetails().size() < 10) {
            footer.setState(LoadMoreFooter.STATE_END);
            emptyView.setVisibility(View.GONE);
        } else {
            footer.setState(LoadMoreFooter.STATE_MORE);
            emptyView.setVisibility(View.GONE);
        }

        // The counter resets to 1 after the first rows are shown, so the next onLoadMore asks for
        // page 2 and passes the cached list.
        if (billType == 1)
        {
            spendPageCount = 1;
        } else if (billType == 3)
        {
            chargePageCount = 1;
        }
    }

    @Override
    public void onRefreshFinish() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void appendDetails(List<ChargeDetail> list) {
        // A null list changes nothing, so the next onLoadMore asks for the same page again.
        if (list != null) {
            adapter.getDetails().addAll(list);
            // Sections are numbered over the whole list, so a month that goes on from the last
            // page keeps its header and a new month gets one.
            assignSections(adapter.getDetails());
            adapter.notifyDataSetChanged();
            if (billType == 1)
            {
                spendPageCount += 1;
            } else if (billType == 3)
            {
                chargePageCount += 1;
            }
        }
    }

    @Override
    public void setLoadMoreState(int state) {
        footer.setState(state);
    }

    /**
     * The section number grows by one whenever an entry's month title differs from the one before
     * it, so titles A, A, B give sections 1, 1, 2.
     */
    private void assignSections(List<ChargeDetail> list) {
        int section = 0;
        String lastTitle = "";
        for (int i = 0; i < list.size(); i++) {
            ChargeDetail detail = list.get(i);

            String title;
            try {
                // The long cast comes before the multiply, so large date values such as
                // 2,000,000,000 do not overflow int.
                title = FormatUtils.formatMonth((long)detail.getDate() * 1000);
            } catch (Exception e) {
                e.printStackTrace();
                // A date that fails to format gets a fixed title instead of stopping the loop.
                title = "未知";
            }
            detail.setTitle(title);

            if (!lastTitle.equals(title))
                section++;
            lastTitle = title;

            detail.setSection(section);
        }
    }
}
