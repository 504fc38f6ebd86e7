/*
 * Shows the subjects passed in under "typeCourse" and returns the tapped one under the same key as
 * the activity result. onCreate binds views, sets the title in initViews, then initData attaches
 * the adapter and click listener only when the extra is present. Without it the list gets no
 * adapter, and only the back area does anything.
 */
package com.company.lepay.ui.activity.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.model.entity.Subject;
import com.company.lepay.ui.adapter.teacher.SubjectAdapter;
import com.company.lepay.ui.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class ChooseCourseActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_mid)
    TextView tvTitleMid;
    @BindView(R.id.list_view)
    ListView listView;
    private SubjectAdapter adapter;

    private List<Subject> subjects;
    private Subject selectedSubject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_course);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initData() {
        // This empty list is replaced two lines later by the extra, which may be null.
        subjects=new ArrayList<>();
        adapter=new SubjectAdapter(this);
        subjects= (List<Subject>) getIntent().getSerializableExtra("typeCourse");
        // The adapter is attached only when a list arrived, so the list view stays empty when the
        // extra is missing.
        if(subjects!=null){
            adapter.setSubjects(subjects);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the same list given to the adapter, so the returned
                    // subject is the tapped row.
                    selectedSubject=subjects.get(position);
                    setResult(RESULT_OK, new Intent()
                            .putExtra("typeCourse", selectedSubject));
                    finish();
                }
            });
        }
    }

    private void initViews() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitleMid.setVisibility(View.VISIBLE);
        tvTitleMid.setText(getResources().getString(R.string.selete_course));
    }

    @OnClick(R.id.back_content)
    public void onViewClicked() {
        finish();
    }
}
