/*
 * Shows the about screen: after inflating the layout and binding views it wires toolbar back
 * navigation and a fixed version label. Two text links each open a protocol page through
 * Navigator.
 */
package com.company.lepay.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.company.lepay.R;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.util.Navigator;

public class AboutActivity extends StatusBarActivity {


    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.tv_version)
    protected TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView, because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);

        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        // The version text is a literal and is not read from the package info.
        tvVersion.setText("当前版本：V"+"2.1.1");
    }
    @OnClick(R.id.tv_lepay)
    public void Onlepay(){
        // Passes the resource title string and the number 5 straight to Navigator.openProtocol.
        Navigator.openProtocol(this, getResources().getString(R.string.common_url_name_5), 5 );
    }

    @OnClick(R.id.tv_features)
    public void OnFeatures(){
        Navigator.openProtocol(this, getResources().getString(R.string.common_url_name_3_title), 3 );
    }

}
