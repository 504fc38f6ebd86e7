/*
 * Lets a teacher pick contacts from a list handed in by the caller and returns the choice as the
 * activity result. onCreate reads applyType, initViews sets up an empty list and the sidebar, then
 * loadCopyContacts reads the "copy" extra and passes it to updateList, which sorts it and wires
 * the mode. In type 1 a tap returns that entry as "approver" and closes the screen. In type 2 the
 * adapter allows several picks and the confirm button returns them as "copy". A broadcast
 * receiver, registered only between onResume and onPause, keeps the selected-count label current.
 */
package com.company.lepay.ui.activity.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.company.lepay.model.entity.Examine;
import com.company.lepay.ui.adapter.teacher.ExamineAdapter;
import com.company.lepay.ui.util.ToastHelper;
import com.company.lepay.ui.widget.teacher.CharacterParser;
import com.company.lepay.ui.widget.teacher.ExamineComparator;
import com.company.lepay.ui.widget.teacher.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseContactActivity extends BasicActivity {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.group_dialog)
    TextView groupDialog;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_mid)
    TextView tvTitleMid;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.layout_confirm)
    LinearLayout layoutConfirm;

    /**
     * Only 1 and 2 are handled; any other value leaves the title text unset and adds no item click
     * listener.
     */
    int applyType; //1审批人  2抄送人

    ExamineAdapter adapter;
    List<Examine> examines;

    private List<Examine> selectedExaminees;
    private Examine selectedApprover;
    private CountReceiver countReceiver;

    private ExamineComparator examineComparator;
    private CharacterParser characterParser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_contact);
        ButterKnife.bind(this);

        // A missing extra defaults to 1, the single-choice approver mode.
        applyType = getIntent().getIntExtra("applyType", 1);
        initViews();
        loadCopyContacts();
    }

    private void initViews() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitleMid.setVisibility(View.VISIBLE);

        if (applyType == 1) {
            tvTitleMid.setText(getResources().getString(R.string.please_select_approver));
            // Approver mode needs no confirm bar, because a single tap already finishes the
            // screen.
            layoutConfirm.setVisibility(View.GONE);
        } else if (applyType == 2) {
            tvTitleMid.setText(getResources().getString(R.string.please_select_copy));
        }
        tvTitleRight.setText(getResources().getString(R.string.complete));

        sidebar.setTextView(groupDialog);
        // The list gets an adapter over an empty list first, so it is usable before data arrives;
        // updateList later reuses or replaces this adapter.
        examines = new ArrayList<>();
        adapter = new ExamineAdapter(this, examines);
        listview.setAdapter(adapter);

        examineComparator = ExamineComparator.getInstance();
        characterParser = CharacterParser.getInstance();
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no entry is grouped under that letter, so the list keeps its scroll
                // position.
                if (position != -1) {
                    listview.setSelection(position);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void loadCopyContacts() {
        // "copy" holds the full candidate list. When it is absent, updateList never runs and the
        // list stays empty.
        List<Examine> copy = (List<Examine>) getIntent().getSerializableExtra("copy");
        if (copy != null) {
            for (Examine examine : copy) {
                // The spelling of each teacher name is passed to initData before updateList
                // derives letters and sorts.
                examine.initData(characterParser.getSpelling(examine.getTeacherName()));
            }
            updateList(copy);
        }
    }

    /**
     * Makes result the shared examines list itself, with no copy. It fills each entry's letters,
     * sorts the list with examineComparator and applies the click behaviour for applyType. Later
     * clicks index into this same list by position, so it must match the adapter's order.
     */
    private void updateList(List<Examine> result) {
        // hadItems is true only when the old list already held items; in that case the existing
        // adapter is reused instead of being replaced.
        boolean hadItems = false;
        if (examines != null && examines.size() > 0) {
            // The old list is emptied before the field is pointed at the new one.
            examines.clear();
            hadItems = true;
        }

        this.examines = result;
        if (examines != null && examines.size() > 0) {
            // Letters are set only for a non-empty list; the sort below still runs on an empty
            // one.
            computeLetters();
        }
        Collections.sort(examines, examineComparator);

        // Both branches show the sidebar. A list that already had items keeps its adapter through
        // setExamines; otherwise a new adapter is built over the new list and attached.
        if (hadItems) {
            sidebar.setVisibility(View.VISIBLE);
            adapter.setExamines(examines);
        } else {
            sidebar.setVisibility(View.VISIBLE);
            adapter = new ExamineAdapter(this, examines);
            listview.setAdapter(adapter);
        }
        if (applyType == 1) {
            // Approver mode is single-choice, so the right title button is hidden and the tap
            // listener below returns the result.
            adapter.setSelectionMode(false);
            tvTitleRight.setVisibility(View.GONE);

            adapter.notifyDataSetChanged();
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position comes straight from the list view and is used as an index into
                    // examines, the list the adapter was given.
                    selectedApprover = examines.get(position);
                    setResult(RESULT_OK, new Intent()
                            .putExtra("approver", selectedApprover));

                    finish();
                }
            });
        } else if (applyType == 2) {
            // No click listener is set here; picks stay in the adapter until onConfirmClicked
            // collects them.
            adapter.setSelectionMode(true);
        }
    }

    private void computeLetters() {
        for (Examine examine : examines) {
            // For example, a spelling of "zhang" is stored as "Zhang", and an empty spelling
            // becomes "#".
            examine.setLetters(capitalizeFirst(examine.getNameSpelling()));
        }
    }

    /**
     * Only an ASCII lowercase first letter changes, moved to uppercase by subtracting 32 ('a' 97
     * becomes 'A' 65); any other first character is kept. replaceFirst swaps the first match of
     * that character, which is the one at index 0, so "li" gives "Li". A null or empty input
     * returns "#".
     */
    private String capitalizeFirst(String str) {
        String res;
        if (!TextUtils.isEmpty(str)) {
            char first = str.charAt(0);
            if (first >= 'a' && first <= 'z') {
                first = (char) (first - 32);
            }
            res = str.replaceFirst(String.valueOf(str.charAt(0)), String.valueOf(first));
        } else {
            res = "#";
        }
        return res;
    }

    @OnClick(R.id.back_content)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClicked() {
        // If the adapter returns null, a toast asks for at least one contact and the screen stays
        // open. Otherwise the list is returned under "copy".
        selectedExaminees = adapter.getSelectedExamines();
        if (selectedExaminees == null) {
            ToastHelper.getInstance(this)
                    .show("请至少选择一个联系人，完成添加抄送人");
        } else {
            setResult(RESULT_OK, new Intent()
                    .putExtra("copy", (Serializable) selectedExaminees));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is created and registered for "checkCount" on each resume, matching the
        // unregister in onPause.
        countReceiver = new CountReceiver();
        IntentFilter intentFilter = new IntentFilter("checkCount");
        registerReceiver(countReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (countReceiver != null)
            unregisterReceiver(countReceiver);

    }

    /**
     * Writes the "count" extra of each "checkCount" broadcast into tvCount after a fixed label; a
     * missing extra shows 0.
     */
    class CountReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int count = intent.getIntExtra("count", 0);
            tvCount.setText("已选择:" + count);
        }
    }

}
