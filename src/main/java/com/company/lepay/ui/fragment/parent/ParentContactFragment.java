/*
 * Shows a parent's contacts in one list with two tabs, students and teachers, both filled by a
 * single network call. loadContacts stores each returned list in a field, hands it to its adapter
 * and attaches the adapter that matches isStudentTab, the flag that the tab clicks set and that
 * row taps and search also read. Tapping a student caches that student's name and portrait in
 * RongIM and opens a private chat, while tapping a teacher opens a detail screen with that
 * Contact. onCreateView only binds and sets up views; data arrives through refreshIfFirst or a
 * swipe refresh. Views bound in onCreateView are cleared in onDestroyView, so the network callback
 * checks listView before using it.
 */
package com.company.lepay.ui.fragment.parent;

import okhttp3.Headers;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Contact;
import com.company.lepay.model.entity.ContactRep;
import com.company.lepay.model.entity.Result;
import com.company.lepay.ui.activity.teacher.ContactDetailActivity;
import com.company.lepay.ui.activity.teacher.SearchContactActivity;
import com.company.lepay.ui.adapter.ContactAdapter;
import com.company.lepay.ui.adapter.StudentAdapter;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.ui.listener.CallCancelListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import retrofit2.Call;

public class ParentContactFragment extends Fragment {

    /**
     * Starts on the student tab; onViewClicked flips it, and row taps, search and the adapter
     * chosen after a load all follow it.
     */
    private boolean isStudentTab = true;

    @BindView(R.id.tv_title_mid) TextView tvTitleMid;

    @BindView(R.id.iv_student) ImageView ivStudent;
    @BindView(R.id.tv_student) TextView tvStudent;
    @BindView(R.id.iv_teacher) ImageView ivTeacher;
    @BindView(R.id.tv_teacher) TextView tvTeacher;

    @BindView(R.id.listView) ListView listView;
    @BindView(R.id.srl) SwipeRefreshLayout srl;

    private ContactAdapter teacherAdapter;
    private StudentAdapter studentAdapter;
    /**
     * Both lists stay null until a successful response carries them, and each load replaces the
     * whole list rather than adding to it.
     */
    private List<Contact> teachers;
    private List<ContactRep.Student> students;
    /**
     * Read only by refreshIfFirst, so that method triggers at most one load.
     */
    private boolean firstLoad = true;
    private ContactRep.Student selectedStudent;
    /**
     * Kept from onCreateView so onDestroyView can release the bound views and their click
     * listeners.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parent_contact, container, false);
        // Binding must come before setupTitle and setupViews, which use the bound fields and would
        // get null without it.
        unbinder = ButterKnife.bind(this, view);
        setupTitle();
        setupViews();
        return view;
    }

    /**
     * The adapters are created empty and not yet attached; the list first gets an adapter after a
     * load or a tab click.
     */
    private void setupViews() {
        studentAdapter = new StudentAdapter(getActivity());
        teacherAdapter = new ContactAdapter(getActivity());
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadContacts();
                // The pull spinner is stopped at once, since loadContacts shows its own progress
                // dialog while the call runs.
                srl.setRefreshing(false);
            }
        });
        srl.setColorSchemeResources(R.color.red_light, R.color.green_light,
                R.color.blue_light, R.color.orange_light);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the current tab's list, since the adapter shown always matches
                // isStudentTab.
                if (isStudentTab) {
                    // 姓名，id（用于聊天），图像
                    selectedStudent = students.get(position);
                    // The user info is cached before the chat starts so the chat screen can show
                    // the student's name and the fixed portrait.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo
                            (selectedStudent.getRUserId(), selectedStudent.getName(), Uri.parse("http://cdn.example/default_portrait.png")));
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    RongIM.getInstance().startPrivateChat(getActivity(), selectedStudent.getRUserId(), selectedStudent.getName());
                } else {
                    // 老师
                    Contact contact = teachers.get(position);
                    Intent intent = new Intent(getActivity(), ContactDetailActivity.class);
                    // The whole Contact travels in the Intent, so ContactDetailActivity receives
                    // it without another request.
                    intent.putExtra(ContactDetailActivity.friendExtra, contact);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only the first call loads; later calls do nothing. firstLoad is cleared even when no
     * activity is attached and loadContacts therefore did nothing.
     */
    public void refreshIfFirst() {
        if (firstLoad) {
           loadContacts();
            firstLoad = false;
        }
    }

    private void loadContacts() {
        // The call is built before the activity check; without an activity it is never enqueued
        // and no dialog appears.
        Call<Result<ContactRep>> call = ApiClient.ApiService.getParentTeacherContacts("testuser");
        if (getActivity() != null) {
            ProgressDialog progressDialog = ProgressDialog.create(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.common_loading));
            // Cancelling the dialog cancels the pending call through this listener.
            progressDialog.setOnCancelListener(new CallCancelListener(call));
            progressDialog.show();
            call.enqueue(new AlertCallback<Result<ContactRep>>(getActivity()) {
                @Override
                public boolean handleSuccess(int statusCode, Headers response, Result<ContactRep> result) {
                    // A failed result or one without detail changes nothing; each list is replaced
                    // only when present, so a response with only teachers keeps the previous
                    // students.
                    if (result.isSuccess() && result.getDetail() != null) {
                        if (result.getDetail().getStudent() != null) {
                            students = result.getDetail().getStudent();
                            studentAdapter.setStudents(students);
                        }
                        if (result.getDetail().getTeacher() != null) {
                            // The previous teacher list is emptied before the field points at the
                            // new one.
                            if (teachers != null)
                                teachers.clear();
                            teachers = result.getDetail().getTeacher();
                            teacherAdapter.setContacts(teachers);
                        }
                        // The adapter is set again so the visible tab shows the new data; the
                        // list is gone (unbound) when the view was destroyed before the answer came.
                        if (listView == null)
                            return super.handleSuccess(statusCode, response, result);
                        // For example, if the user switched to the teacher tab while loading,
                        // isStudentTab is false and the teacher adapter is attached.
                        if (isStudentTab)
                            listView.setAdapter(studentAdapter);
                        else
                            listView.setAdapter(teacherAdapter);
                    }
                    // Passes every handled response on to AlertCallback's default handling and
                    // returns its answer.
                    return super.handleSuccess(statusCode, response, result);
                }

                @Override
                public boolean showErrorMessage(int statusCode, Headers response, Result.Error error) {
                    // Adds nothing; errors get AlertCallback's default handling.
                    return super.showErrorMessage(statusCode, response, error);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Runs at the end of the call; the listener is removed before the dialog is
                    // closed so the dialog no longer holds the finished call.
                    progressDialog.setOnCancelListener(null);
                    progressDialog.dismiss();
                }
            });
        }
    }

    private void setupTitle() {
        tvTitleMid.setVisibility(View.VISIBLE);
        tvTitleMid.setText(getResources().getString(R.string.contact));
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; after this, a load still in flight keeps its lists but finds
        // no list view to show them in.
        unbinder.unbind();
    }

    /**
     * One handler serves both tabs and the search button; the binding class wires all three views
     * to it.
     */
    @OnClick({R.id.tab_contact_student, R.id.tab_contact_teacher, R.id.contact_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contact_search:
                // The search type follows the tab: TYPE_GROUP for students, TYPE_DEPARTMENT for
                // teachers.
                if (isStudentTab)
                    SearchContactActivity.start(getActivity(), SearchContactActivity.TYPE_GROUP);
                else
                    SearchContactActivity.start(getActivity(), SearchContactActivity.TYPE_DEPARTMENT);
                break;
            case R.id.tab_contact_student:
                // The selected tab gets the selected icon and the first color, and the other tab
                // the normal icon and the second; the teacher case swaps them.
                ivStudent.setImageResource(R.drawable.teacher_parent_selected);
                tvStudent.setTextColor(Color.parseColor("#48E788"));
                ivTeacher.setImageResource(R.drawable.teacher_teach_normal);
                tvTeacher.setTextColor(Color.parseColor("#B3B3B3"));
                // The last loaded list, possibly still null, is passed to the adapter before it is
                // attached; the flag changes last.
                studentAdapter.setStudents(students);
                listView.setAdapter(studentAdapter);
                isStudentTab = true;
                break;
            case R.id.tab_contact_teacher:
                ivStudent.setImageResource(R.drawable.teacher_parent_normal);
                tvStudent.setTextColor(Color.parseColor("#B3B3B3"));
                ivTeacher.setImageResource(R.drawable.teacher_teach_selected);
                tvTeacher.setTextColor(Color.parseColor("#48E788"));
                teacherAdapter.setContacts(teachers);
                listView.setAdapter(teacherAdapter);
                isStudentTab = false;
                break;
        }
    }
}
