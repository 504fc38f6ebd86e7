/*
 * Shows a list of classes handed in by the caller, returns the tapped one as the activity result
 * and closes. ButterKnife binding runs first because both the title bar setup and the list filling
 * use the bound fields. A back tap finishes without setting a result, so the caller sees
 * RESULT_CANCELED.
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
import com.company.lepay.model.entity.ClassName;
import com.company.lepay.ui.adapter.teacher.ClassNameAdapter;
import com.company.lepay.ui.widget.ListView;

import java.util.List;

/**
 * Lets the user pick one class from the "typeClazz" extra and returns it under the same key.
 */
public class ChooseClassActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_mid)
    TextView tvTitleMid;
    @BindView(R.id.list_view)
    ListView listView;
    private ClassNameAdapter adapter;

    private List<ClassName> classNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_course);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initData() {
        adapter = new ClassNameAdapter(this);
        // The cast is unchecked. When the extra is absent the adapter is never attached and no tap
        // handler is set, so the list stays empty.
        classNames = (List<ClassName>) getIntent().getSerializableExtra("typeClazz");
        if (classNames != null) {
            adapter.setClassNames(classNames);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the same list that was given to the adapter, so the item
                    // returned is the row tapped; the result reuses the input key.
                    setResult(RESULT_OK, new Intent()
                            .putExtra("typeClazz", classNames.get(position)));
                    finish();
                }
            });
        }
    }

    private void initViews() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitleMid.setVisibility(View.VISIBLE);
        tvTitleMid.setText(getResources().getString(R.string.selete_class));
    }

    @OnClick(R.id.back_content)
    public void onViewClicked() {
        finish();
    }
}
