/*
 * Checks once whether the server offers a newer app version and reports the answer on the main
 * thread. start() sends the installed version name, the platform and the user id. A newer version
 * name in the answer is stored and handed to the Listener. An empty or failed answer, a network
 * failure, or a version no newer than the installed one reaches the LoadListener as an UpdateError
 * code. update() then hands the stored file address to the system download manager; listeners are
 * read only when the posted callback runs.
 */
package com.company.lepay.app.cache;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.company.lepay.model.api.ApiClient;
import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.UpdateInfo;
import com.company.lepay.model.session.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One update check: asks the server for its newest version and calls the listener back on the
 * main thread, with itself when that version is newer than the installed one, or the load
 * listener with an UpdateError otherwise.
 */
public class UpdateChecker {
    public interface Listener {
        void onUpdate(UpdateChecker checker);
    }

    public interface OnUpdateListener extends Listener {
    }

    public interface LoadListener {
        void onError(UpdateError error);
    }

    public interface OnErrorListener extends LoadListener {
    }

    public interface KeyFactory {
    }

    public interface Cache {
    }

    public static class MemoryCache implements Cache {
        public MemoryCache(Context context, int maxSize) {
        }
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private LoadListener loadListener;
    private UpdateInfo updateInfo;

    public UpdateChecker(Context context, boolean memoryEnabled, boolean diskEnabled) {
        this.context = context;
    }

    public void setKeyFactory(KeyFactory keyFactory) {
    }

    public void setCache(Cache cache) {
    }

    public void setSecondaryCache(Cache cache) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public void start() {
        // Stays 0 when the id is not a number; parseInt also throws NumberFormatException for
        // null, so a missing id ends here too.
        int userId = 0;
        try {
            userId = Integer.parseInt(UserSession.getInstance(context).getUser().getId());
        } catch (NumberFormatException ignored) {
        }
        ApiClient.ApiService.checkVersion(installedVersion(), "android", userId).enqueue(new Callback<Result<UpdateInfo>>() {
            @Override
            public void onResponse(Call<Result<UpdateInfo>> call, Response<Result<UpdateInfo>> response) {
                Result<UpdateInfo> result = response.body();
                // A missing body, a code other than 200 and an empty detail all count as a failed
                // check.
                if (result == null || !result.isSuccess() || result.getDetail() == null) {
                    error(UpdateError.CHECK_FAILED);
                } else if (compare(result.getDetail().getVersionName(), installedVersion()) > 0) {
                    // Stored before the post, so getUpdateInfo and update already work inside
                    // onUpdate.
                    updateInfo = result.getDetail();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onUpdate(UpdateChecker.this);
                            }
                        }
                    });
                } else {
                    error(UpdateError.UPDATE_NO_NEWER);
                }
            }

            @Override
            public void onFailure(Call<Result<UpdateInfo>> call, Throwable t) {
                error(UpdateError.CHECK_FAILED);
            }
        });
    }

    /**
     * Downloads the file the server names for the new version.
     */
    public void update() {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // updateInfo is set only when a newer version was found, so call this only after onUpdate.
        manager.enqueue(new DownloadManager.Request(Uri.parse(updateInfo.getUrl()))
                .setTitle(updateInfo.getVersionName())
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED));
    }

    private void error(final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) {
                    loadListener.onError(new UpdateError(code));
                }
            }
        });
    }

    private String installedVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // With no package info, "0" makes any server version with a nonzero part count as
            // newer.
            return "0";
        }
    }

    /** Compares dotted version names part by part, as numbers. */
    static int compare(String a, String b) {
        // Worked case: "1.2.10" against "1.2.9" gives parts 1,2,10 and 1,2,9, and since 10 > 9 it
        // returns 1, where a string comparison would call it older. Missing parts count as 0, and
        // a null name acts as all zeros.
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            // Non-digits are dropped first, so "3-beta" reads as 3. A part with no digits, or with
            // too many to fit an int, throws and counts as 0.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
