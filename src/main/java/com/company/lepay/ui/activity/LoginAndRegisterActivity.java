/*
 * Entry screen that opens the login or register screen from its two buttons, and the panel screen
 * from OnLogo, each with an empty Intent. ButterKnife.bind runs before the listeners are attached
 * to btn_login and btn_register.
 */
package com.company.lepay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.company.lepay.R;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.listener.ViewClickListener;

import butterknife.ButterKnife;

/**
 * Entry with the logo and the login and register buttons; the logo opens the server console.
 */
public class LoginAndRegisterActivity extends StatusBarActivity {
    Button btn_login;
    Button btn_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_and_register);
        ButterKnife.bind(this);
        btn_login.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                // Screens are opened through openActivity by their fully qualified class name.
                openActivity("com.company.lepay.ui.activity.LoginActivity", new Intent());
            }
        });
        btn_register.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                openActivity("com.company.lepay.ui.activity.RegisterActivity", new Intent());
            }
        });
    }

    public void OnLogo() {
        openActivity("com.company.lepay.ui.activity.PanelActivity", new Intent());
    }
}
