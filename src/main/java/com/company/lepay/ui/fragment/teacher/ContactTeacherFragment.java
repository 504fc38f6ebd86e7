/*
 * Shows the teacher's colleague contacts as an alphabetical list with a letter side bar. Above the
 * list sits a header with frequent contacts and an organization entry. onCreateView wires the
 * header, side bar, pull-to-refresh and scroll handling, then initData sets an empty adapter and
 * the pinyin helpers. The first onResume and each pull-to-refresh fetch contacts: the reply's
 * other contacts get spellings and sort letters, are sorted by pinyinComparator and shown through
 * teacherAdapter, while the general contacts fill the header. Taps and long presses on a row open
 * the contact detail screen.
 */
package com.company.lepay.ui.fragment.teacher;

import okhttp3.Headers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Contact;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.TeacherContacts;
import com.company.lepay.ui.activity.teacher.ContactDetailActivity;
import com.company.lepay.ui.activity.teacher.ZuZhiActivity;
import com.company.lepay.ui.adapter.teacher.ContactAdapter;
import com.company.lepay.ui.adapter.teacher.ContactListBuilder;
import com.company.lepay.ui.dialog.ProgressDialog;
import com.company.lepay.ui.listener.CallCancelListener;
import com.company.lepay.ui.widget.teacher.CharacterParser;
import com.company.lepay.ui.widget.teacher.PinyinComparator;
import com.company.lepay.ui.widget.teacher.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

/**
 * 教师端 - 通讯录 - 老师
 *
 */

public class ContactTeacherFragment extends Fragment implements View.OnClickListener {

	@BindView(R.id.group_dialog) TextView groupDialog;
	@BindView(R.id.srl) SwipeRefreshLayout srl;
	@BindView(R.id.listview) ListView listview;
	@BindView(R.id.sidebar) SideBar sidebar;
	@BindView(R.id.show_no_friend) TextView showNoFriend;

	Unbinder unbinder;
	/**
	 * Added as a ListView header, so list positions below are offset by getHeaderViewsCount.
	 */
	View headerView;
	ImageView arrowIcon;
	RelativeLayout organizeLayout;
	RelativeLayout frequentLayout;
	/**
	 * Part of the header that the frequent row collapses and expands.
	 */
	LinearLayout headList;
	ContactListBuilder generalContactRows;

	/**
	 * Replaced when displayContacts finds no earlier contacts; otherwise reused through
	 * setContacts.
	 */
	ContactAdapter teacherAdapter;

	List<Contact> otherContacts;
	List<Contact> allContacts;

	/**
	 * The rows that the adapter and click listeners index into; each successful load replaces
	 * them.
	 */
	private List<Contact> displayedContacts;

	private boolean firstResume = true;

	private CharacterParser characterParser;

	private PinyinComparator pinyinComparator;



	public ContactTeacherFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contact_teacher, container, false);
		unbinder = ButterKnife.bind(this, view);

		initViews();
		initData();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (firstResume) {
			loadContacts();
			firstResume = false;
		}
	}

	private void loadContacts() {
		Call<Result<TeacherContacts>> call = ApiClient.ApiService.getTeacherContact("aaaaaa");
		ProgressDialog progressDialog = ProgressDialog.create(getActivity());
		progressDialog.setOnCancelListener(new CallCancelListener(call));
		progressDialog.setMessage(getResources().getString(R.string.logining));
		progressDialog.show();
		call.enqueue(new AlertCallback<Result<TeacherContacts>>(getActivity()) {
			@Override
			public boolean handleSuccess(final int code, final Headers http, Result<TeacherContacts> data) {
				// A view destroyed (unbound) before the answer came loads again when a new one resumes.
				if (listview == null) {
					return false;
				}
				// Each contact gets the spellings of its teacher name and of its mark before
				// display, since updateLetters reads the name spelling.
				if (data.getDetail() != null && data.getDetail().getOtherContact() != null) {
					List<Contact> otherContacts = data.getDetail().getOtherContact();
					for (Contact c : otherContacts) {
						c.initData(characterParser.getSpelling(c.getTeacherName()), characterParser.getSpelling(c.getMark()));
					}
					displayContacts(otherContacts);
				}
				if (data.getDetail() != null && data.getDetail().getGeneralContact() != null) {
					generalContactRows.setContacts(data.getDetail().getGeneralContact());
				}
				return false;
			}

			@Override
			public boolean showErrorMessage(final int code, final Headers http, final Result.Error error) {
				return super.showErrorMessage(code, http, error);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.setOnCancelListener(null);
				progressDialog.dismiss();
			}
		});
	}

	private void displayContacts(List<Contact> otherContacts) {
		boolean initialized = false;
		// A non-empty previous list means the adapter and listeners already exist, so the old list
		// is cleared and the adapter is reused below. On the first load, or after an empty one, a
		// new adapter is made and the listeners are set.
		if (displayedContacts != null && displayedContacts.size() > 0) {
			displayedContacts.clear();
			initialized = true;
		}


		// The reply's list itself becomes displayedContacts; sorting and the adapter act on it
		// directly.
		displayedContacts = otherContacts;
		if (displayedContacts != null && displayedContacts.size() > 0) {
			// Sort letters are set here, before the sort below.
			updateLetters();
			showNoFriend.setVisibility(View.GONE);
		} else {
			showNoFriend.setVisibility(View.VISIBLE);
		}
		// Runs after the empty check, so an empty list still reaches the adapter.
		Collections.sort(displayedContacts, pinyinComparator);
		if (initialized) {
			sidebar.setVisibility(View.VISIBLE);
			teacherAdapter.setContacts(displayedContacts);
		} else {
			sidebar.setVisibility(View.VISIBLE);
			teacherAdapter = new ContactAdapter(getActivity(), displayedContacts);
			listview.setAdapter(teacherAdapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(final AdapterView<?> parent, final View view, final int position,
										final long id) {
					// Positions count the header rows first; a tap on the header itself opens nothing.
					int index = position - listview.getHeaderViewsCount();
					if (index >= 0 && index < displayedContacts.size()) {
						openContactDetail(displayedContacts.get(index));
					}
				}
			});
			listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position,
											   final long id) {

					int index = position - listview.getHeaderViewsCount();
					// A header or out-of-range position returns false and leaves the long press
					// unhandled; a contact row is consumed after its detail opens.
					if (index < 0 || index >= displayedContacts.size()) {
						return false;
					}
					openContactDetail(displayedContacts.get(index));
					return true;
				}
			});
		}
	}

	private void openContactDetail(final Contact teacher) {
		Intent intent = new Intent(getActivity(), ContactDetailActivity.class);
		// The contact travels as an Intent extra under ContactDetailActivity.friendExtra, so
		// Contact must be a type an extra can carry.
		intent.putExtra(ContactDetailActivity.friendExtra, teacher);
		startActivity(intent);
	}

	private void initData() {
		// The adapter starts on an empty list, so the ListView has an adapter before any load.
		displayedContacts = new ArrayList<>();
		otherContacts = new ArrayList<>();
		allContacts = new ArrayList<>();

		teacherAdapter = new ContactAdapter(getActivity(), displayedContacts);
		listview.setAdapter(teacherAdapter);
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		pinyinComparator = PinyinComparator.getInstance();


	}

	private void initViews() {
		// The side bar shows the touched letter in groupDialog.
		sidebar.setTextView(groupDialog);

		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_contact_list_header, null);
		RelativeLayout phoneContactLayout = headerView.findViewById(R.id.contact_rl_phone_contact);
		organizeLayout = headerView.findViewById(R.id.contact_rl_organize);
		frequentLayout = headerView.findViewById(R.id.contact_rl_frequent);
		headList = headerView.findViewById(R.id.head_list);
		arrowIcon = headerView.findViewById(R.id.ivRight);
		// The down arrow matches headExpanded starting as true.
		arrowIcon.setImageResource(R.drawable.teacher_arrow_down);

		// The phone contacts row is hidden; the organization and frequent rows stay.
		phoneContactLayout.setVisibility(View.GONE);
		generalContactRows = new ContactListBuilder(getActivity(), headList);

		// Added before initData sets the adapter; before API level 19, ListView rejects
		// addHeaderView after setAdapter.
		listview.addHeaderView(headerView);

		phoneContactLayout.setOnClickListener(this);
		organizeLayout.setOnClickListener(this);
		frequentLayout.setOnClickListener(this);

		//设置右侧触摸监听
		sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				int position = teacherAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listview.setSelection(position + listview.getHeaderViewsCount());
				}

			}
		});


		srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The spinner stops at once; the progress dialog of loadContacts shows the
				// progress instead.
				ContactTeacherFragment.this.srl.setRefreshing(false);
				loadContacts();
			}
		});
		srl.setColorSchemeResources(R.color.red_light,
				R.color.green_light, R.color.blue_light, R.color.orange_light);

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(final AbsListView view, final int scrollState) {

			}

			@Override
			public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
								 final int totalItemCount) {
				// Pull-to-refresh is allowed only when the list sits at its very top: first
				// position 0 with its top at 0. Scrolled by one pixel, the top is -1, refresh
				// turns off and the swipe scrolls the list.
				boolean enable = false;
				if (listview != null && listview.getChildCount() > 0) {
					// check if the first item of the list is visible
					boolean firstItemVisible = listview.getFirstVisiblePosition() == 0;
					// check if the top of the first item is visible
					boolean topOfFirstItemVisible = listview.getChildAt(0).getTop() == 0;
					// enabling or disabling the refresh layout
					enable = firstItemVisible && topOfFirstItemVisible;
				}
				srl.setEnabled(enable);
			}
		});
	}

	@Override
	public void setUserVisibleHint(final boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can change while no view is bound, when groupDialog is null; any change hides
		// the floating letter.
		if (groupDialog != null) {
			groupDialog.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
		// A new view starts with an empty list, so the contacts load again when it resumes.
		firstResume = true;
	}

	private void updateLetters() {
		// Letters come from the name spelling only, not the mark.
		for (Contact f : displayedContacts) {
			f.setLetters(toSortLetter(f.getNameSpelling()));
		}

	}

	/**
	 * Returns the spelling with its first letter upper-cased, or "#" when it is empty or cannot be converted.
	 *
	 */
	private String toSortLetter(String str) {
		// Example: "zhangsan" becomes "Zhangsan"; an empty or null spelling gives "#".
		String sortString = "#";
		if (!TextUtils.isEmpty(str)) {
			char first = str.charAt(0);
			if (first >= 'a' && first <= 'z') {
				// ASCII lower case sits 32 above upper case, so 'z' becomes 'Z'; any other first
				// character stays as it is.
				first = (char) (first - 32);
			}
			try {
				// replaceFirst reads the first character as a regular expression; if that throws,
				// the result stays "#".
				sortString = str.replaceFirst(String.valueOf(str.charAt(0)), String.valueOf(first));
			} catch (final Exception e) {
			}
		}
		return sortString;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.contact_rl_organize:

				startActivity(new Intent(getActivity(), ZuZhiActivity.class));
				break;
			case R.id.contact_rl_frequent:
				// Same toggle as in the parent fragment: hide headList with a right arrow when
				// expanded, show it with a down arrow when collapsed.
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

	/**
	 * The header starts expanded.
	 */
	boolean headExpanded = true;
}
