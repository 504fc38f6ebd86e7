/*
 * Loads the address from the intent's URL extra into an in-app WebView with JavaScript enabled,
 * and puts the title extra on the toolbar, whose navigation icon gets a BackClickListener for this
 * activity.
 */
package com.company.lepay.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.company.lepay.R;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.listener.BackClickListener;

/**
 * Shows a web page: EXTRAS_URL, under the title EXTRAS_TITLE.
 */
public class WebViewActivity extends StatusBarActivity {
    public static final String EXTRAS_TITLE = "EXTRAS_TITLE";
    public static final String EXTRAS_URL = "EXTRAS_URL";
    public static final String EXTRAS_IS_SHOW_TITLE = "EXTRAS_IS_SHOW_TITLE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra(EXTRAS_TITLE));
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps pages the user navigates to inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRAS_URL));
    }
}
