package com.company.lepay.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.a.a.g_2;
import com.company.lepay.model.session.ServerIpCache;
import com.company.lepay.ui.activity.WebViewActivity;
import com.company.lepay.ui.util.Logger;

public class Navigator {
    
    /**
     * The image address is the resource base up to "/index.php" plus the relative url; when the
     * base lacks that marker the prefix is empty and url is used alone.
     */
    public static void loadImage(Context context, ImageView imageView, String url, int defaultResId) {
        g_2.b(context)
            .a(FormatUtils.extractBaseUrl(ServerIpCache.getInstance(context).resourceUrl()) + url)
            .a(defaultResId)
            .b(defaultResId)
            .a(imageView);
    }
    
    public static void callHotline(Context context) {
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
        // Unlike loadImage, the full resource url is used as the prefix here, without trimming at
        // "/index.php".
        url = ServerIpCache.getInstance(context).resourceUrl() + url;
        Logger.debug("gotoUrlByRelativeUrl---->" + url);
        intent.putExtra("EXTRAS_URL", url);
        context.startActivity(intent);
    }
    
    /**
     * Ids 1 to 6 are appended; any other id yields the base url with nothing after "id/".
     */
    private static String protocolUrl(Context context, int id) {
        String proUrl = "http://app.school-portal.example/index.php/Home/Help/protocol/id/";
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
}
