/*
 * Displays the text of the info extra in a single TextView, with a back button in the toolbar that
 * closes the screen.
 */
package com.company.lepay.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.listener.BackClickListener;

import butterknife.ButterKnife;

/**
 * Shows a crash log passed in the extra "info".
 */
public class CrashLogActivity extends StatusBarActivity {
    Toolbar toolbar;
    TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_log);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        // If the extra is missing this passes null, and a TextView shows null text as empty.
        tvInfo.setText(getIntent().getStringExtra("info"));
    }
}
