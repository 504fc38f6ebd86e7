/*
 * Shows the teacher's parent contacts: a collapsible header of frequent contacts with contacts
 * grouped by class below it. onCreateView builds the header, which also wires pull-to-refresh, and
 * the class-group list. The first onResume and each pull-to-refresh fetch the contacts from the
 * API under a progress dialog, and the answer is fed to classGroupList and generalContactRows.
 * firstResume limits automatic loading to once per view and is reset in onDestroyView.
 */
package com.company.lepay.ui.fragment.teacher;

import okhttp3.Headers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.ParentContactRep;
import com.company.lepay.model.entity.Result;
import com.company.lepay.ui.adapter.teacher.ClassGroupListView;
import com.company.lepay.ui.adapter.teacher.ContactListBuilder;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.ui.listener.CallCancelListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 教师端 - 通讯录 - 家长
 *
 */

public class ContactParentFragment extends Fragment implements View.OnClickListener {
	@BindView(R.id.listhead) LinearLayout listhead;
	@BindView(R.id.srl) SwipeRefreshLayout srl;
	@BindView(R.id.listview) LinearLayout listview;
	@BindView(R.id.show_no_friend) TextView showNoFriend;

	Unbinder unbinder;

	/**
	 * Inflated without a parent and then added to listhead.
	 */
	View headerView;
	ImageView arrowIcon;
	LinearLayout headList;
	/**
	 * Draws the class groups into the bound listview layout; it is built over classGroups, an
	 * empty list created alongside it.
	 */
	ClassGroupListView classGroupList;
	private List<ParentContactRep.ClassGroup> classGroups;
	/**
	 * Fills headList, the collapsible part of the header, with frequent contacts.
	 */
	ContactListBuilder generalContactRows;
	/**
	 * True until the first onResume of the current view.
	 */
	private boolean firstResume = true;

	public ContactParentFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contact_parent, container, false);
		unbinder = ButterKnife.bind(this, view);
		// The header must be built before initAdapters, because it creates generalContactRows,
		// which handleSuccess uses.
		initHeader();

		initAdapters();

		return view;
	}

	private void initAdapters() {
		classGroups = new ArrayList<>();
		classGroupList = new ClassGroupListView(getActivity(), classGroups, listview);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Later resumes keep the loaded lists; pull-to-refresh reloads on demand.
		if (firstResume) {
			loadContacts();
			firstResume = false;
		}
	}

	private void loadContacts() {
		Call<Result<ParentContactRep>> call = ApiClient.ApiService.getParentContact("aaaaaa");
		// Created per call, so each load gets its own dialog with a cancel listener built from
		// that call.
		ProgressDialog progressDialog = ProgressDialog.create(getActivity());
		progressDialog.setMessage(getResources().getString(R.string.logining));
		progressDialog.setOnCancelListener(new CallCancelListener(call));
		progressDialog.show();
		call.enqueue(new AlertCallback<Result<ParentContactRep>>(getActivity()) {
			@Override
			public boolean handleSuccess(final int code, final Headers http, Result<ParentContactRep> data) {
				// Each part is applied only when present, so a reply missing a part leaves that
				// list as it was.
				if (data.getDetail() != null) {
					ParentContactRep rep = data.getDetail();
					if (rep.getClassGroup() != null) {
						classGroupList.setGroups(rep.getClassGroup());
					}
					if (data.getDetail().getGeneralContact() != null) {
						generalContactRows.setContacts(data.getDetail().getGeneralContact());
					}
				}

				return false;
			}

			@Override
			public boolean showTokenExpiredDialog(final int code, final Headers http, final Result.Error error) {
				return super.showTokenExpiredDialog(code, http, error);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The listener is detached before dismissal, so the dialog no longer holds the
				// finished call.
				progressDialog.setOnCancelListener(null);
				progressDialog.dismiss();
			}
		});
	}

	//添加头
	private void initHeader() {
		// Inflated with no parent, so listhead.addView below is what attaches it.
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_contact_list_header, null);
		RelativeLayout phoneContactLayout = headerView.findViewById(R.id.contact_rl_phone_contact);
		RelativeLayout organizeLayout = headerView.findViewById(R.id.contact_rl_organize);
		RelativeLayout frequentLayout = headerView.findViewById(R.id.contact_rl_frequent);
		// For parents only the frequent-contacts row shows; the phone and organization rows are
		// hidden.
		phoneContactLayout.setVisibility(View.GONE);
		organizeLayout.setVisibility(View.GONE);
		arrowIcon = headerView.findViewById(R.id.ivRight);
		arrowIcon.setImageResource(R.drawable.teacher_arrow_down);

		listhead.addView(headerView);
		phoneContactLayout.setOnClickListener(this);
		frequentLayout.setOnClickListener(this);


		headList = headerView.findViewById(R.id.head_list);
		generalContactRows = new ContactListBuilder(getActivity(), headList);

		srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The spinner stops at once; the progress dialog in loadContacts shows the
				// progress instead.
				ContactParentFragment.this.srl.setRefreshing(false);
				loadContacts();
			}
		});
		srl.setColorSchemeResources(R.color.red_light,
				R.color.green_light, R.color.blue_light, R.color.orange_light);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
		// A new view starts with empty lists, so the contacts load again when it resumes.
		firstResume = true;
	}

	/**
	 * Matches the header's starting state: list visible and arrow pointing down.
	 */
	boolean headExpanded = true;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.contact_rl_frequent:
				// Each tap on the frequent row toggles it. When expanded, the tap hides headList
				// and turns the arrow right; when collapsed, it shows headList and turns the arrow
				// down.
				if (headExpanded) {
					headList.setVisibility(View.GONE);
					arrowIcon.setImageResource(R.drawable.teacher_arrow_right);
				} else {
					headList.setVisibility(View.VISIBLE);
					arrowIcon.setImageResource(R.drawable.teacher_arrow_down);
				}
				headExpanded = !headExpanded;

				break;
		}
	}
}
