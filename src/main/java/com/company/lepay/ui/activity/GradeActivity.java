/*
 * Shows a paged list of exam grades filtered by two spinners. onCreate wires the views, asks the
 * server for the semester and exam lists in loadFilter, and starts a refresh. reload fetches page
 * 1 for the current selection and records it in semesterId and examId, and onLoadMore appends page
 * + 1 for that same recorded filter. refreshCall and loadMoreCall track the two requests, so a new
 * refresh cancels both, and a superseded refresh finishing late leaves the spinner alone.
 * showGrades replaces the list and resets page, and the size of each page sets the footer state.
 */
package com.company.lepay.ui.activity;

import okhttp3.Headers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.api.BaseCallback;
import com.company.lepay.model.entity.Grade;
import com.company.lepay.model.entity.GradeFilter;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.util.RefreshHelper;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.ui.viewholder.LoadMoreFooter;
import com.company.lepay.ui.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The child's grades: a semester and an exam filter (the first entry of each means all) over the
 * list of exams, paged by 10; a row opens GradeDetailActivity with its scores.
 */
public class GradeActivity extends StatusBarActivity
        implements SwipeRefreshLayout.OnRefreshListener, LoadMoreFooter.OnLoadMoreListener {
    /**
     * Used both as the request size and as the end test: a page shorter than 10 rows means there
     * is no more.
     */
    private static final int PAGE_SIZE = 10;

    protected Toolbar toolbar;
    protected Spinner spSemester;
    protected Spinner spExam;
    protected SwipeRefreshLayout refreshLayout;
    protected ListView listView;
    protected View iconNoData;

    /**
     * semesters and exams hold the loaded filter items without the leading all entry, so spinner
     * position n maps to index n - 1.
     */
    private final List<GradeFilter.Item> semesters = new ArrayList<>();
    private final List<GradeFilter.Item> exams = new ArrayList<>();
    /**
     * Backing list of the adapter: showGrades replaces it and onLoadMore extends it.
     */
    private final List<Grade> grades = new ArrayList<>();
    private GradeAdapter adapter;
    private LoadMoreFooter footer;
    /** The filter of the list shown; "" means all. */
    private String semesterId = "";
    private String examId = "";
    /** The last page shown: 1 after a refresh, raised by one per appended page. */
    private int page = 0;
    /**
     * The refresh in flight. It is kept so a newer reload can cancel it, and so its onFinish can
     * tell whether it is still the current call.
     */
    private Call<Result<List<Grade>>> refreshCall = null;
    /**
     * Non-null while a next page is loading. onLoadMore ignores further triggers until onFinish
     * clears it, and reload cancels it.
     */
    private Call<Result<List<Grade>>> loadMoreCall = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        spSemester = (Spinner) findViewById(R.id.sp_semester);
        spExam = (Spinner) findViewById(R.id.sp_exam);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.list_view);
        iconNoData = findViewById(R.id.icon_no_data);

        // An optional title extra overrides the default campus grade title.
        String title = getIntent().getStringExtra("title");
        toolbar.setTitle(title != null ? title : getString(R.string.campus_grade_title));
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        adapter = new GradeAdapter();
        // The footer attaches to the list and calls back onLoadMore on this activity.
        footer = new LoadMoreFooter(this, listView, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions backed by a loaded grade open the detail; any other position is
                // ignored.
                if (position < grades.size()) {
                    openDetail(grades.get(position));
                }
            }
        });
        // One listener serves both spinners. onFilterChanged compares the whole selection, so it
        // need not know which spinner changed.
        AdapterView.OnItemSelectedListener filterListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onFilterChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        spSemester.setOnItemSelectedListener(filterListener);
        spExam.setOnItemSelectedListener(filterListener);
        // loadFilter and the first refresh run side by side. The refresh uses whatever the
        // spinners hold at that moment, which is empty ids (all). When the lists arrive and new
        // adapters are set, any selection event reloads only if the selected id differs from the
        // one shown.
        RefreshHelper.init(refreshLayout, this);
        loadFilter();
        RefreshHelper.autoRefresh(refreshLayout, this);
    }

    private void loadFilter() {
        // The request argument is passed as it stands. On success both spinners are rebuilt; a
        // null detail leaves them as they were.
        ApiClient.ApiService.getSemesterExamList("leary").enqueue(new AlertCallback<Result<GradeFilter>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers headers, Result<GradeFilter> result) {
                if (result.getDetail() != null) {
                    fillSpinner(spSemester, semesters, result.getDetail().getSemester(), getString(R.string.campus_grade_all_semesters));
                    fillSpinner(spExam, exams, result.getDetail().getExam(), getString(R.string.campus_grade_all_exams));
                }
                return false;
            }
        });
    }

    /**
     * Rebuilds items and the spinner adapter. Position 0 is the all label, followed by each loaded
     * item's name, so names has one entry more than items. A null loaded list leaves only all.
     */
    private void fillSpinner(Spinner spinner, List<GradeFilter.Item> items, List<GradeFilter.Item> loaded, String all) {
        items.clear();
        List<String> names = new ArrayList<>();
        names.add(all);
        if (loaded != null) {
            for (GradeFilter.Item item : loaded) {
                items.add(item);
                names.add(item.getName());
            }
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
    }

    /** Position 0 is "all"; the others are the loaded items in order. */
    private static String selectedId(Spinner spinner, List<GradeFilter.Item> items) {
        int position = spinner.getSelectedItemPosition();
        // Example: with three items, position 2 gives items.get(1).getId(). Position 0, an invalid
        // position (-1) or a position beyond the list gives "", which means all.
        return position > 0 && position <= items.size() ? items.get(position - 1).getId() : "";
    }

    /** Reloads only when the selection differs from the filter of the list shown. */
    private void onFilterChanged() {
        String semester = selectedId(spSemester, semesters);
        String exam = selectedId(spExam, exams);
        if (!semester.equals(semesterId) || !exam.equals(examId)) {
            // The indicator is turned on here because this reload starts without a swipe.
            refreshLayout.setRefreshing(true);
            reload();
        }
    }

    @Override
    public void onRefresh() {
        reload();
    }

    /** A refresh in flight for another filter is dropped in favour of the new one. */
    private void reload() {
        if (refreshCall != null) {
            refreshCall.cancel();
        }
        // A pending page append is cancelled too, since it belongs to the old filter and the old
        // page count.
        cancelLoadMore();
        // The filter is recorded before the request, so onLoadMore asks for the same filter as the
        // list shown.
        semesterId = selectedId(spSemester, semesters);
        examId = selectedId(spExam, exams);
        // Always asks for page 1 with PAGE_SIZE rows for the current student.
        final Call<Result<List<Grade>>> call = ApiClient.ApiService.getGradeResults("1", String.valueOf(PAGE_SIZE),
                examId, semesterId, UserSession.getInstance(this).getStudentId());
        // call is final so the callbacks can compare it with refreshCall.
        refreshCall = call;
        call.enqueue(new AlertCallback<Result<List<Grade>>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers headers, Result<List<Grade>> result) {
                showGrades(result.getDetail());
                return false;
            }

            @Override
            public boolean handleCancelled() {
                // Cancellation comes from reload replacing this call, and the result of a
                // cancelled call is not shown.
                return true;
            }

            @Override
            public void onFinish() {
                // Only the current refresh clears the field and stops the spinner. An older,
                // cancelled call that finishes later must not stop the indicator of the newer one.
                if (refreshCall == call) {
                    refreshCall = null;
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // One append at a time: a second trigger while one is loading is dropped.
        if (loadMoreCall != null) {
            return;
        }
        // Requests the page after the last one shown. After a refresh page is 1, so this asks for
        // page 2.
        loadMoreCall = ApiClient.ApiService.getGradeResults(String.valueOf(page + 1), String.valueOf(PAGE_SIZE),
                examId, semesterId, UserSession.getInstance(this).getStudentId());
        loadMoreCall.enqueue(new BaseCallback<Result<List<Grade>>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers headers, Result<List<Grade>> result) {
                List<Grade> more = result.getDetail();
                // page advances only when rows came back, so an empty response leaves it unchanged
                // and the next append asks for the same page again.
                if (more != null && !more.isEmpty()) {
                    grades.addAll(more);
                    adapter.notifyDataSetChanged();
                    page++;
                }
                // Example: 10 rows keep STATE_MORE; 7 rows, no rows or null mark the end.
                footer.setState(more == null || more.size() < PAGE_SIZE
                        ? LoadMoreFooter.STATE_END : LoadMoreFooter.STATE_MORE);
                return false;
            }

            @Override
            public boolean handleError(int code, Headers headers, Result.Error error) {
                // Errors and failures leave page unchanged, show STATE_ERROR and toast the
                // message.
                footer.setState(LoadMoreFooter.STATE_ERROR);
                ToastHelper.getInstance(getActivity()).show(error.getErrorMessage());
                return false;
            }

            @Override
            public boolean handleFailure(Throwable t, Result.Error error) {
                footer.setState(LoadMoreFooter.STATE_ERROR);
                ToastHelper.getInstance(getActivity()).show(error.getErrorMessage());
                return false;
            }

            @Override
            public boolean handleCancelled() {
                return true;
            }

            @Override
            public void onFinish() {
                loadMoreCall = null;
            }
        });
    }

    private void cancelLoadMore() {
        // Clearing the field right away lets a later onLoadMore start at once, instead of waiting
        // for the cancelled call's onFinish.
        if (loadMoreCall != null) {
            loadMoreCall.cancel();
            loadMoreCall = null;
        }
    }

    /**
     * Example: 10 grades set STATE_MORE, 4 set STATE_END, and 0 set STATE_EMPTY and show the
     * no-data icon.
     */
    private void showGrades(List<Grade> list) {
        grades.clear();
        if (list != null) {
            grades.addAll(list);
        }
        adapter.notifyDataSetChanged();
        if (grades.isEmpty()) {
            footer.setState(LoadMoreFooter.STATE_EMPTY);
            iconNoData.setVisibility(View.VISIBLE);
        } else {
            footer.setState(grades.size() < PAGE_SIZE ? LoadMoreFooter.STATE_END : LoadMoreFooter.STATE_MORE);
            iconNoData.setVisibility(View.GONE);
        }
        // Set to 1 whatever came back, so the next append asks for page 2.
        page = 1;
    }

    private void openDetail(Grade grade) {
        Intent intent = new Intent();
        intent.putExtra("strId", grade.getId());
        intent.putExtra("strExam", grade.getExam());
        intent.putExtra("strType", grade.getType());
        openActivity(GradeDetailActivity.class.getName(), intent);
    }

    private class GradeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return grades.size();
        }

        @Override
        public Object getItem(int position) {
            return grades.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when none is recycled. All three texts are rebound on every
            // call, so a reused row shows no stale data.
            if (convertView == null) {
                convertView = LayoutInflater.from(GradeActivity.this).inflate(R.layout.item_grade, parent, false);
            }
            Grade grade = grades.get(position);
            ((TextView) convertView.findViewById(R.id.tv_exam)).setText(grade.getExam());
            ((TextView) convertView.findViewById(R.id.tv_type)).setText(grade.getType());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(grade.getTime());
            return convertView;
        }
    }
}
