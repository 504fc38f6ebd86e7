/*
 * Hosts the teacher contacts screen. It has a title bar, two tabs (teachers and parents), a search
 * button and a container that shows one of two child fragments at a time. loadFragments, called
 * from outside, builds both children once and adds the teacher list to the container. Tab clicks
 * then recolor the tab row and set tabIndex, and switchFragment hides the current child and shows
 * the chosen one, adding it on first use. currentIndex records the child now visible and decides
 * which search type the search button opens.
 */
package com.company.lepay.ui.fragment.teacher;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.company.lepay.R;
import com.company.lepay.ui.activity.teacher.SearchContactActivity;

/**
 * 教师端 - 通讯录
 *
 */

public class ContactFragment extends Fragment {
	@BindView(R.id.iv_teacher) ImageView ivTeacher;
	@BindView(R.id.tv_teacher) TextView tvTeacher;
	@BindView(R.id.tab_contact_teacher) RelativeLayout tabContactTeacher;
	@BindView(R.id.iv_parent) ImageView ivParent;
	@BindView(R.id.tv_parent) TextView tvParent;
	@BindView(R.id.tab_contact_parent) RelativeLayout tabContactParent;
	@BindView(R.id.ll_contact_tab) LinearLayout llContactTab;
	@BindView(R.id.contact_search) Button contactSearch;
	@BindView(R.id.container_fragment) FrameLayout containerFragment;
	@BindView(R.id.tv_title_mid) TextView tvTitleMid;

	/**
	 * Set in onCreateView and released in onDestroyView.
	 */
	Unbinder unbinder;

	/**
	 * Opened by initFragments and committed once by showFragment; tab switches use a fresh local
	 * transaction instead.
	 */
	FragmentTransaction fragmentTransaction;
	/**
	 * Index 0 is the teacher list and index 1 the parent list; these indices are the values
	 * tabIndex and currentIndex take.
	 */
	Fragment[] fragments;

	/**
	 * Index of the child now visible in the container.
	 */
	int currentIndex = 0;
	/**
	 * Index of the tab last selected; switchFragment moves the container to it.
	 */
	int tabIndex = 0;
	/**
	 * Guards loadFragments so the children are created and added to the container once per
	 * fragment instance.
	 */
	private boolean initialized = false;

	public ContactFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_chat, container, false);
		unbinder = ButterKnife.bind(this, view);

		tvTitleMid.setText("通讯录");
		tvTitleMid.setVisibility(View.VISIBLE);

		return view;
	}

	/**
	 * The first child goes into container_fragment, so the view must exist before this runs; calls
	 * after the first do nothing.
	 */
	public void loadFragments() {
		if (!initialized) {
			initFragments();
			showFragment();
			initialized = true;
		}
	}

	private void showFragment() {
		// Null when initFragments found no activity; then nothing is added.
		if (fragmentTransaction != null) {
			fragmentTransaction.add(R.id.container_fragment, fragments[0]).commit();
		}
	}

	private void initFragments() {
		if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
			fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			fragments = new Fragment[2];
			fragments[0] = new ContactTeacherFragment();
			fragments[1] = new ContactParentFragment();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@OnClick({R.id.tab_contact_teacher, R.id.tab_contact_parent, R.id.contact_search})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tab_contact_teacher:
				ivTeacher.setImageResource(R.drawable.teacher_teach_selected);
				tvTeacher.setTextColor(Color.parseColor("#48E788"));
				ivParent.setImageResource(R.drawable.teacher_parent_normal);
				tvParent.setTextColor(Color.parseColor("#B3B3B3"));
				// Only the index changes here; switchFragment at the end of onViewClicked does the
				// swap.
				tabIndex = 0;
				break;
			case R.id.tab_contact_parent:
				ivTeacher.setImageResource(R.drawable.teacher_teach_normal);
				tvTeacher.setTextColor(Color.parseColor("#B3B3B3"));
				ivParent.setImageResource(R.drawable.teacher_parent_selected);
				tvParent.setTextColor(Color.parseColor("#48E788"));
				tabIndex = 1;
				break;
			case R.id.contact_search:
				// The search type follows the tab now shown, not the last one tapped: colleagues on
				// the teacher tab, parents (found by parent or child) on the parent tab.
				if (currentIndex == 0) {
					SearchContactActivity.start(getActivity(), SearchContactActivity.TYPE_TEACHER);
				} else if (currentIndex == 1) {
					SearchContactActivity.start(getActivity(), SearchContactActivity.TYPE_STUDENT);
				}
				break;

		}
		// Runs for every click; after a search click tabIndex already equals currentIndex, so only
		// the assignment below takes effect.
		switchFragment();
	}

	private void switchFragment() {
		// Tapping the tab already shown does nothing. Example: teacher shown (0) and parent tapped
		// (1): the teacher child is hidden, the parent child is added on its first visit, then
		// shown.
		if (tabIndex != currentIndex) {
			FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			fragmentTransaction.hide(fragments[currentIndex]);
			// Children are added only when first needed; later switches just hide and show, so
			// each child keeps its view and loaded lists.
			if (!fragments[tabIndex].isAdded()) {
				fragmentTransaction.add(R.id.container_fragment, fragments[tabIndex]);
			}
			fragmentTransaction.show(fragments[tabIndex]).commit();
		}
		currentIndex = tabIndex;
	}
}
