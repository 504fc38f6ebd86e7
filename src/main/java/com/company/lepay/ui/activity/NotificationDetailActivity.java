/*
 * Shows one message's title, content and time, taken from the extras title, content and createAt
 * of the launching intent. createAt is read as seconds and multiplied by 1000 before FormatUtils
 * formats it; if formatting throws, a fixed fallback text is shown.
 */
package com.company.lepay.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.company.lepay.R;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.util.FormatUtils;

public class NotificationDetailActivity extends StatusBarActivity {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.tv_createAt)
    TextView tv_createAt;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private String title, content;

    private long createAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        ButterKnife.bind(this);

        // With no extras the screen finishes at once.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        } else {
            title = getIntent().getExtras().getString("title");
            content = getIntent().getExtras().getString("content");
            // getLong gives 0 when the extra is missing or is not a long.
            createAt = getIntent().getExtras().getLong("createAt");
        }
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        try {
            // Seconds to milliseconds: createAt 1500000000 becomes 1500000000000.
            tv_createAt.setText(FormatUtils.formatDateTime(createAt * 1000));
        }catch (Exception e){
            e.printStackTrace();
            tv_createAt.setText("未知时间");
        }

        tv_title.setText(title);
        tv_content.setText(content);
    }
}
