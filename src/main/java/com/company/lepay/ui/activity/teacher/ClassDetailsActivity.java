/*
 * Shows the contacts of one class, named and identified by the "className" and "classId" extras,
 * and opens ContactDetailActivity for a tapped contact. onCreate adds the activity to
 * ActivityStack, and onDestroy removes it. Only when a class name came in does it build the list
 * in initViews and call loadContacts. loadContacts fetches the class's contacts behind a progress
 * dialog, gives them to the adapter and wires taps to that same list. Pull to refresh runs the
 * same load again, and the search button opens SearchContactActivity in student mode.
 */
package com.company.lepay.ui.activity.teacher;

import okhttp3.Headers;

import android.content.Intent;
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
import com.company.lepay.model.entity.ClassContactRep;
import com.company.lepay.model.entity.Contact;
import com.company.lepay.model.entity.Result;
import com.company.lepay.ui.adapter.teacher.ContactAdapter;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.util.ActivityStack;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ClassDetailsActivity extends BasicActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.back_content)
    RelativeLayout backContent;
    @BindView(R.id.tv_title_mid)
    TextView tvTitleMid;
    @BindView(R.id.listClass)
    ListView listView;
    ContactAdapter adapter;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    List<Contact> contacts;
    String className;
    int classId;
    private List<Contact> adapterContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_details);
        ButterKnife.bind(this);
        ActivityStack.getInstance().addActivity(this);
        className = getIntent().getStringExtra("className");
        // A missing id defaults to 0, and that value is still sent with the request.
        classId = getIntent().getIntExtra("classId", 0);
        // Without a class name, initViews and loadContacts never run, so the adapter stays null
        // and nothing is fetched.
        if (className != null) {
            initViews();
            loadContacts();
        }
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    private void loadContacts() {
        // Each call builds a new request and a new dialog, so a refresh can start while an earlier
        // load is still running.
        Call<Result<ClassContactRep>> call = ApiClient.ApiService.getClassContact(classId);
        final ProgressDialog progressDialog = ProgressDialog.create(this);
        progressDialog.setMessage(getResources().getString(R.string.logining));
        progressDialog.show();
        call.enqueue(new AlertCallback<Result<ClassContactRep>>(this) {
            @Override
            public boolean handleSuccess(int code, Headers headers, final Result<ClassContactRep> result) {
                // A reply without detail or list leaves the previous contents and click listener
                // in place.
                if (result.getDetail() != null && result.getDetail().getList() != null) {
                    final List<Contact> list = result.getDetail().getList();
                    adapter.setContacts(list);
                    // The listener is replaced on each successful load and reads from the list
                    // object that load gave the adapter, so row positions line up with that reply.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(ClassDetailsActivity.this, ContactDetailActivity.class);
                            intent.putExtra(ContactDetailActivity.friendExtra, list.get(position));
                            startActivity(intent);
                        }
                    });
                }
                return false;
            }

            @Override
            public boolean showTokenExpiredDialog(int code, Headers headers, Result.Error error) {
                return super.showTokenExpiredDialog(code, headers, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The progress dialog created for this request is closed after the base class's
                // own finishing step.
                progressDialog.dismiss();
            }
        });

    }

    private void initViews() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitleMid.setVisibility(View.VISIBLE);
        tvTitleMid.setText(className);

        // The adapter starts over an empty list; loadContacts fills it later through setContacts.
        adapterContacts = new ArrayList<>();
        contacts = new ArrayList<>();
        adapter = new ContactAdapter(this, adapterContacts);
        listView.setAdapter(adapter);

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once; loadContacts shows its own progress dialog
                // instead.
                srl.setRefreshing(false);
                loadContacts();
            }
        });
        // 设置刷新时动画的颜色，可以设置4个
        srl.setColorSchemeResources(R.color.red_light, R.color.green_light,
                R.color.blue_light, R.color.orange_light);
    }

    /**
     * One handler serves both ids and branches on the clicked view's id.
     */
    @OnClick({R.id.contact_search, R.id.back_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contact_search:
                SearchContactActivity.start(this, SearchContactActivity.TYPE_STUDENT);
                break;
            case R.id.back_content:
                finish();
                break;
        }
    }
}
