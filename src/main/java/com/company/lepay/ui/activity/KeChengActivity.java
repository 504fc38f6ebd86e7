/*
 * Loads the current student's class schedule into a web view. onCreate takes the toolbar title
 * from the extras and, if there are no extras, leaves at once with a toast. Otherwise it requests
 * the schedule path for the session's student id. On success, the callback configures the web
 * view, installs clients for navigation and progress, and loads ServerIpCache's resource base URL
 * joined with the returned path.
 */
package com.company.lepay.ui.activity;

import okhttp3.Headers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.session.ServerIpCache;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.base.StatusBarActivity;
import com.company.lepay.ui.listener.BackClickListener;
import com.company.lepay.ui.util.Logger;
import com.company.lepay.ui.util.ToastHelper;

import retrofit2.Call;

public class KeChengActivity extends StatusBarActivity {

  @BindView(R.id.toolbar)
  protected Toolbar toolbar;
  @BindView(R.id.pergress)
  protected ProgressBar progressBar;
  @BindView(R.id.wv_content)
  WebView wvContent;
  /**
   * Toolbar title from the "title" extra; null when the extra is absent.
   */
  private String title;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ke_cheng);
    ButterKnife.bind(this);

    if (getIntent().getExtras() != null) {
      title = getIntent().getExtras().getString("title");
    }
    // The title is set before the extras check, so a launch without extras sets a null title just
    // before finishing.
    toolbar.setTitle(title);
    toolbar.setNavigationOnClickListener(new BackClickListener(this));
    // Without extras, the screen shows a toast and closes before any request is made.
    if (getIntent().getExtras() == null) {
      ToastHelper.getInstance(this).show("跳转地址异常");
      finish();
      return;
    }
    UserSession userSession = UserSession.getInstance(this);

    Call<Result<String>> call = ApiClient.ApiService.classSchedule(userSession.getStudentId());

    call.enqueue(new AlertCallback<Result<String>>(this) {

      @Override
      public boolean handleSuccess(int statusCode, Headers response, Result<String> result) {

        // The web view is configured and loaded only inside handleSuccess, so it stays blank if
        // that method is never called.
        WebSettings webSettings = wvContent.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
          // setMixedContentMode exists from API 21 onward. MIXED_CONTENT_NEVER_ALLOW stops a
          // secure page from loading insecure resources.
          webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE fetches from the network each time rather than reusing cached pages.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        wvContent.setWebViewClient(new WebViewClient() {
          @Override
          public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts the load on any certificate error instead of proceeding.
            handler.cancel();
          }

          @Override
          public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.info("Page开始  " + url + "   " + favicon);
          }

          @Override
          public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.info("Page结束  " + url);
          }

          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true (handled here) unless the last branch defers to the default behaviour.
            boolean handled = true;
            WebView.HitTestResult result = view.getHitTestResult();
            // A non-empty URL with no hit-test result is loaded in this web view. A tel: URL is
            // passed to the system as ACTION_VIEW, and any other case uses WebViewClient's
            // default.
            if (!TextUtils.isEmpty(url) && result == null) {
              view.loadUrl(url);
            } else if (url.startsWith("tel:")) {
              Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
              startActivity(intent);
            } else {
              handled = super.shouldOverrideUrlLoading(view, url);
            }

            return handled;
          }
        });
        wvContent.setWebChromeClient(new WebChromeClient() {
          @Override
          public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Logger.info("ProgressChanged++  " + newProgress);
            // The bar is hidden at 100 and shown with the current value for anything lower; for
            // example, 40 shows the bar at 40.
            if (newProgress == 100) {
              progressBar.setVisibility(View.GONE);
            } else {
              progressBar.setVisibility(View.VISIBLE);
              progressBar.setProgress(newProgress);
            }
          }
        });
        // The base URL and the returned path are joined by plain concatenation with no separator
        // added, so any needed "/" must already be in one of them.
        wvContent.loadUrl(
            ServerIpCache.getInstance(KeChengActivity.this).resourceUrl() + result.getDetail());
        return false;
      }
    });
  }
}
