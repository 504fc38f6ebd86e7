/*
 * Lists the charge details of one bill type, with pull-to-refresh and a load-more footer. The
 * fragment is the view for a presenter: onRefresh asks it for the first page, which comes back
 * through showPage, and onLoadMore asks for the next page, which comes back through
 * showRangeDetails. onPageFinished stops the spinner. pageCount holds the last page shown and is
 * reset to 1 by each first page. Every list given to the adapter first goes through
 * assignSections, which sets each entry's month title and section number for the headers.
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
import com.company.lepay.contract.WalletRecordsPresenter;
import com.company.lepay.presenter.impl.ChargeDetailPresenter;
import com.company.lepay.ui.adapter.ChargeDetailAdapter;
import com.company.lepay.ui.util.RefreshHelper;
import com.company.lepay.ui.view.WalletDetailView;
import com.company.lepay.ui.viewholder.LoadMoreFooter;
import com.company.lepay.ui.viewholder.LoadMoreFooterByDetail;
import com.company.lepay.ui.widget.ListView;
import com.company.lepay.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ChargeDetailSimpleFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        WalletDetailView, LoadMoreFooterByDetail.OnLoadMoreListener {
    /**
     * Read from the arguments in onCreate; it sets the adapter's mode and is sent with every page
     * request.
     */
    private int billType;

    private WalletRecordsPresenter presenter;

    private View emptyView = null;
    private ListView listView = null;
    private SwipeRefreshLayout refreshLayout = null;

    private ChargeDetailAdapter adapter;
    private LoadMoreFooterByDetail footer;
    private int pageCount;

    private static final String ARG_PAGE = "ARG_PAGE";

    public static ChargeDetailSimpleFragment newInstance(int billType) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, billType);
        ChargeDetailSimpleFragment fragment = new ChargeDetailSimpleFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        billType = getArguments().getInt(ARG_PAGE);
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

        presenter = new ChargeDetailPresenter(getActivity(), this);
    }

    @Override
    public void onRefresh() {
        presenter.loadFirstPage(billType);
    }

    @Override
    public void onLoadMore() {


        // Asks for the page after the last one shown; the count only grows when a page arrives, so
        // if no page comes back, the next load asks for the same page again.
        presenter.loadPage(billType, pageCount + 1);

    }

    @Override
    public void showPage(List<ChargeDetail> list) {
        if (list == null)
            list = new ArrayList<>();

        assignSections(list);
        adapter.getDetails().clear();

        adapter.getDetails().addAll(list);
        adapter.notifyDataSetChanged();

        // Ten rows count as a full page. With 0 rows the footer is STATE_EMPTY and the empty view
        // shows; with 7 rows the footer is STATE_END; with 10 rows it is STATE_MORE, so the footer
        // can load more.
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

        // The first page replaces the list, so paging starts over after it and the next onLoadMore
        // asks for page 2.
        pageCount = 1;

    }

    @Override
    public void onPageFinished() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showRangeDetails(List<ChargeDetail> list) {
        if (list != null) {
            adapter.getDetails().addAll(list);
            // Sections are numbered over the whole list, so a month that goes on from the last
            // page keeps its header and a new month gets one.
            assignSections(adapter.getDetails());
            adapter.notifyDataSetChanged();

            pageCount++;

        }
    }

    @Override
    public void setRangeState(int state) {
        footer.setState(state);
    }

    /**
     * Gives each entry its month title and a section number that grows by one whenever the title
     * differs from the previous entry's. Only neighbours are compared, so months A, A, B, A get
     * sections 1, 1, 2, 3.
     */
    private void assignSections(List<ChargeDetail> list) {
        int section = 0;
        String lastTitle = "";
        for (int i = 0; i < list.size(); i++) {
            ChargeDetail detail = list.get(i);

            String title;
            try {
                // The date is made a long before it is multiplied by 1000, so a value such as
                // 2,000,000,000 does not overflow int.
                title = FormatUtils.formatMonth((long)detail.getDate() * 1000);
            } catch (Exception e) {
                e.printStackTrace();
                // An entry whose date fails to format still gets a fixed title, so one bad date
                // does not stop the loop.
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
