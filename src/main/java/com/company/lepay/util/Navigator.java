/*
 * Starts screens and loads images. Images come through Glide from a base cut from the cached
 * resource url, the hotline through a tel: intent, and web pages open in WebViewActivity, which
 * gets the title and the url as string extras. Relative pages are joined to the resource url as
 * they are, protocol pages to a fixed address by id, and NoticeNavigator first fetches a notice's
 * detail and turns it into a url.
 */
package com.company.lepay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.company.lepay.R;
import com.company.lepay.model.api.AlertCallback;
import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.session.ServerIpCache;
import com.company.lepay.ui.activity.WebViewActivity;
import com.company.lepay.ui.util.Logger;

import java.nio.charset.Charset;

import okhttp3.Headers;
import retrofit2.Call;

public class Navigator {
    
    public static void loadImage(Context context, ImageView imageView, String url, int defaultResId) {
        // When the resource url has no /index.php the base is empty and url loads as given;
        // defaultResId shows while loading and on failure.
        Glide.with(context)
            .load(FormatUtils.extractBaseUrl(ServerIpCache.getInstance(context).resourceUrl()) + url)
            .placeholder(defaultResId)
            .error(defaultResId)
            .into(imageView);
    }
    
    public static void callHotline(Context context) {
        // ACTION_VIEW with a tel: uri opens the dialer with the number filled in rather than
        // placing the call.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:4001234567")));
    }
    
    public static void openProtocol(Context context, String title, int protocolId) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("EXTRAS_TITLE", title);
        intent.putExtra("EXTRAS_IS_SHOW_TITLE", true);
        intent.putExtra("EXTRAS_URL", protocolUrl(context, protocolId));
        context.startActivity(intent);
    }
    
    public static void openRelativeUrl(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("EXTRAS_TITLE", title);
        // Plain concatenation with no slash added, so one of the two parts must supply it.
        url = ServerIpCache.getInstance(context).resourceUrl() + url;
        Logger.debug("gotoUrlByRelativeUrl---->" + url);
        intent.putExtra("EXTRAS_URL", url);
        context.startActivity(intent);
    }
    
    private static String protocolUrl(Context context, int id) {
        String proUrl = "http://app.school-portal.example/index.php/Home/Help/protocol/id/";
        // Ids 1 to 6 are appended; any other id leaves the address ending in /id/ with no number.
        switch (id) {
            case 1:
                proUrl += 1;
                break;
            case 2:
                proUrl += 2;
                break;
            case 3:
                proUrl += 3;
                break;
            case 4:
                proUrl += 4;
                break;
            case 5:
                proUrl += 5;
                break;
            case 6:
                proUrl += 6;
                break;
        }
        return proUrl;
    }

    /**
     * Opens a school notice (1111) or an education article (2222): fetches its detail and shows it
     * in WebViewActivity. The detail is a page address (absolute, or relative to the resource
     * url) or the page's HTML itself.
     */
    public static class NoticeNavigator {
        public static final int TYPE_NOTICE = 1111;
        public static final int TYPE_INFORMATION = 2222;

        public static void open(final Activity activity, String id, int type) {
            final String title;
            Call<Result<String>> call;
            // Any type other than TYPE_INFORMATION takes the notice branch; type is also passed on
            // to the API call.
            if (type == TYPE_INFORMATION) {
                title = activity.getString(R.string.campus_information_title);
                call = ApiClient.ApiService.getInformationDetail(id, type);
            } else {
                title = activity.getString(R.string.campus_notice_title);
                call = ApiClient.ApiService.getNoticeDetail(id, type);
            }
            // Only the success path is handled here; the page opens once the detail has arrived.
            call.enqueue(new AlertCallback<Result<String>>(activity) {
                @Override
                public boolean handleSuccess(int code, Headers headers, Result<String> response) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("EXTRAS_TITLE", title);
                    intent.putExtra("EXTRAS_IS_SHOW_TITLE", true);
                    intent.putExtra("EXTRAS_URL", detailUrl(activity, response.getDetail()));
                    activity.startActivity(intent);
                    return false;
                }
            });
        }

        private static String detailUrl(Context context, String detail) {
            if (detail == null) {
                detail = "";
            }
            // Absolute http or https addresses are used unchanged.
            if (detail.startsWith("http://") || detail.startsWith("https://")) {
                return detail;
            }
            // Text starting with "<" after trimming is treated as HTML and embedded as a base64
            // data url, so WebViewActivity can show it without a server; NO_WRAP keeps the url on
            // one line.
            if (detail.trim().startsWith("<")) {
                return "data:text/html;charset=utf-8;base64,"
                        + Base64.encodeToString(detail.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
            }
            // Anything else, null and empty included, is appended to the resource url.
            return ServerIpCache.getInstance(context).resourceUrl() + detail;
        }
    }
}
