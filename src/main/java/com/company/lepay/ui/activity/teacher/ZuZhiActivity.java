/*
 * Shows one level of the organisation tree and walks down it by starting a new instance of itself
 * for each department. onCreate settles the department id and the title, then loadDepartment
 * fetches that level with a progress shown until onFinish. On success, showDepartments rebuilds
 * the department rows and the person rows are handed to ContactListBuilder. Each level is its own
 * activity, so going back returns to the level above.
 */
package com.company.lepay.ui.activity.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.ZuzhiRep;
import com.company.lepay.ui.adapter.teacher.ContactListBuilder;

import okhttp3.Headers;
import retrofit2.Call;

/**
 * The organisation, one level at a time (getDepartment): the departments under this one, each
 * opening its own level, and the people in it, each opening the person's detail. Started without
 * extras it shows the top level.
 */
public class ZuZhiActivity extends BasicActivity {
    /**
     * Both extras are written by the department rows of the level above and read in onCreate.
     */
    public static final String EXTRA_DEPARTMENT_ID = "departmentId";
    public static final String EXTRA_DEPARTMENT_NAME = "departmentName";

    private String departmentId;
    private LinearLayout departmentList;
    private ContactListBuilder personList;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuzhi);
        departmentId = getIntent().getStringExtra(EXTRA_DEPARTMENT_ID);
        // A missing or empty id falls back to "0", the id sent when no department was given.
        if (TextUtils.isEmpty(departmentId)) {
            departmentId = "0";
        }
        String name = getIntent().getStringExtra(EXTRA_DEPARTMENT_NAME);

        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.tv_title_mid);
        title.setVisibility(View.VISIBLE);
        // A missing name, as at the first level, shows the fixed organisation title.
        if (TextUtils.isEmpty(name)) {
            title.setText(R.string.teacher_organize);
        } else {
            title.setText(name);
        }
        findViewById(R.id.back_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity(ZuZhiActivity.this);
            }
        });
        departmentList = (LinearLayout) findViewById(R.id.ll_departments);
        personList = new ContactListBuilder(this, (LinearLayout) findViewById(R.id.ll_persons));
        emptyView = (TextView) findViewById(R.id.tv_empty);
        loadDepartment();
    }

    private void loadDepartment() {
        Call<Result<ZuzhiRep>> call = ApiClient.ApiService.getDepartment(departmentId);
        showProgress(getString(R.string.logining), call);
        call.enqueue(new AlertCallback<Result<ZuzhiRep>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers headers, Result<ZuzhiRep> result) {
                ZuzhiRep rep = result.getDetail();
                // A null detail leaves both lists and the empty text as they were.
                if (rep != null) {
                    showDepartments(rep);
                    personList.setContacts(rep.getPersons());
                    // Empty only when both lists are null or empty; for example, no departments
                    // and two persons still hides the empty text.
                    boolean empty = (rep.getDepartments() == null || rep.getDepartments().isEmpty())
                            && (rep.getPersons() == null || rep.getPersons().isEmpty());
                    emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                }
                return false;
            }

            @Override
            public void onFinish() {
                dismissProgress();
            }
        });
    }

    private void showDepartments(ZuzhiRep rep) {
        // Old rows go first so a reload never doubles them; null departments leave the container
        // empty.
        departmentList.removeAllViews();
        if (rep.getDepartments() == null) {
            return;
        }
        // final lets the click listener capture this row's department.
        for (final ZuzhiRep.Department department : rep.getDepartments()) {
            // Each row shows the name and the head count in parentheses, a count of 12 reading
            // (12人).
            View row = LayoutInflater.from(this).inflate(R.layout.item_teacher_department, departmentList, false);
            ((TextView) row.findViewById(R.id.tv_department_name)).setText(department.getName());
            ((TextView) row.findViewById(R.id.tv_department_count)).setText("(" + department.getCount() + "人)");
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the sub-department as a fresh level on top of this one, carrying its
                    // id and its name for the title.
                    Intent intent = new Intent(ZuZhiActivity.this, ZuZhiActivity.class);
                    intent.putExtra(EXTRA_DEPARTMENT_ID, department.getId());
                    intent.putExtra(EXTRA_DEPARTMENT_NAME, department.getName());
                    startActivity(intent);
                }
            });
            departmentList.addView(row);
        }
    }
}
