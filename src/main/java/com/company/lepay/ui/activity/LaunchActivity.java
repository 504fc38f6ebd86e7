/*
 * Entry screen that first secures two runtime permissions, then on a background thread sets up the
 * push SDK and runs an update check, and only routes the user to a screen once the update step
 * hands control back. The routing lives in run(), which the class exposes as a Runnable so update
 * callbacks can post the activity itself through UiHandler after a short delay. Permission results
 * re-enter through onRequestPermissionsResult, which either asks again, sends the user to the
 * system settings page, or continues into initThirdPartyControls. The routing branches in run()
 * finish this activity after opening the next screen.
 */
package com.company.lepay.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.company.lepay.R;
import com.company.lepay.app.cache.UpdateChecker;
import com.company.lepay.app.cache.UpdateError;
import com.company.lepay.app.cache.UpdateManager;
import com.company.lepay.model.entity.TipInfo;
import com.company.lepay.model.entity.UpdateInfo;
import com.company.lepay.model.session.UserSession;
import com.company.lepay.ui.util.DialogHelper;
import com.company.lepay.ui.util.LaunchChecker;
import com.company.lepay.ui.util.Logger;
import com.company.lepay.ui.base.BaseActivity;
import com.company.lepay.ui.listener.DialogClickListener;
import com.company.lepay.ui.listener.ViewClickListener;
import com.company.lepay.ui.service.PushIntentService;
import com.company.lepay.util.UiHandler;
import com.igexin.sdk.PushManager;

import java.util.Arrays;
import java.util.List;

public class LaunchActivity extends BaseActivity implements Runnable {

    /**
     * Runtime permissions asked for at launch; PERMISSION_NAMES holds the user-facing label for
     * each entry at the same index, so the two arrays must keep the same length and order.
     */
    private static final String[] PERMISSIONS =
        new String[] {
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"
        };
    /**
     * Labels shown in the settings prompt, looked up by the denied permission's position in
     * PERMISSIONS.
     */
    private static final String[] PERMISSION_NAMES =
        new String[] {
            "读写手机存储", "获取手机信息"
        };
    /** The screens a launch may open by name: the message list that both home pages open. */
    private static final List<String> RUN_TYPES =
        Arrays.asList("com.company.lepay.ui.activity.NotificationActivity");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Below API 23 checkSelfPermission reports install-time permissions as granted, so this
        // normally goes straight to initialisation; otherwise the system dialog opens and the flow
        // resumes in onRequestPermissionsResult.
        if (!hasPermissions(PERMISSIONS)) {
            requestPermissions(PERMISSIONS);
        } else {
            initThirdPartyControls();
        }

    }

    /**
     * Routes to the next screen; it is posted after the update step resolves and is not called
     * from onCreate. If LaunchChecker.canProceed returns false, nothing happens and the activity
     * stays open.
     */
    @Override
    public void run() {
        Logger.debug("初始化完毕,开始跳转页面....");
        if (LaunchChecker.canProceed(this)) {
            if (getIntent().getExtras() != null) {
                // Push is switched on here only for launches that carry extras, after initPushSdk
                // has turned it off.
                PushManager.getInstance().turnOnPush(LaunchActivity.this);
                Logger.debug("走跳转页面");
                String activity = getIntent().getExtras().getString("run_type");
                Logger.debug("初始化完毕activity:" + activity);
                // A named screen opens only if it is listed and the user is logged in; otherwise the usual routing runs.
                if (RUN_TYPES.contains(activity) && UserSession.getInstance(this).isLoggedIn()) {
                    openActivity(activity, new Intent());
                    finish();
                    return;
                }
            }
            Logger.debug("走启动。。。");
            // A first launch takes priority over login state; the flag is cleared before the guide
            // opens, so the guide appears once.
            if (UserSession.getInstance(this).isFirstLogin()) {
                Logger.debug("首次启动");
                UserSession.getInstance(this).markFirstLoginDone();
                openActivity("com.company.lepay.ui.activity.GuideActivity", new Intent());
            } else if (!UserSession.getInstance(this).isLoggedIn()) {
                Logger.debug("未登录");
                openActivity("com.company.lepay.ui.activity.LoginActivity", new Intent());
            } else {
                Logger.debug("已登录");
                // Local type picks the home screen: 0 and 1 both open MainActivity, 2 opens
                // TeacherMainActivity, and any other value opens nothing, though the activity
                // still finishes below.
                int type = UserSession.getInstance(this).getUser().getLocalType();
                if (type == 0) {
                    openActivity("com.company.lepay.ui.activity.MainActivity", new Intent());
                } else if (type == 1) {
                    openActivity("com.company.lepay.ui.activity.MainActivity", new Intent());
                } else if (type == 2) {
                    openActivity("com.company.lepay.ui.activity.teacher.TeacherMainActivity", new Intent());
                }
            }

            finish();
        }
    }

    /**
     * Runs push setup and then the update check off the main thread, in that order; the update
     * listeners are what later post run().
     */
    private void initThirdPartyControls() {
        Logger.debug("初始化第三方控件");
        new Thread(new Runnable() {
            @Override
            public void run() {
                initPushSdk();

                // 检查更新
                checkUpdate(true, 998);
            }
        }).start();
    }

    /**
     * Registers PushIntentService for push events, then turns push off if it is on; run() turns it
     * back on only for launches with extras.
     */
    private void initPushSdk() {
        Logger.info("个推 initializing sdk...");
        PushManager.getInstance().initialize(this.getApplicationContext(), null);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushIntentService.class);
        if (PushManager.getInstance().isPushTurnedOn(this.getApplicationContext())) {
            PushManager.getInstance().turnOffPush(this.getApplicationContext());
        }

    }

    /**
     * Runtime permission requests exist only from API 23 (M), so older devices and an empty list
     * skip straight to initialisation. Request code 1 is the one handled in
     * onRequestPermissionsResult.
     */
    private void requestPermissions(String[] permissions) {
        boolean isSkipPermissionCheckApi23 = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        if (isSkipPermissionCheckApi23 || permissions.length == 0) {
            initThirdPartyControls();
            return;
        }

        ActivityCompat.requestPermissions(this, permissions, 1);
    }

    /**
     * Opens this app's page in system settings: API 9 and later use the
     * APPLICATION_DETAILS_SETTINGS action with a package URI, older versions target the settings
     * app's InstalledAppDetails screen by class name. NEW_TASK is set, and the caller finishes
     * this activity right after starting it.
     */
    private void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction("android.intent.action.VIEW");
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
        case 1:
            // Stops at the first denied permission. If the system would still show a rationale,
            // only that permission is asked again, so this handler runs again with a one-element
            // array; otherwise a non-cancelable prompt sends the user to app settings and finishes
            // the activity. Initialisation runs only when no result is denied, which includes an
            // empty result array.
            for (int index = 0; index < grantResults.length; index++) {
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[index]);
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    if (showRationale) {
                        requestPermissions(new String[] {
                            permissions[index]
                        });
                        return;
                    }

                    // A repeated request carries only the denied permission, so look its name up by permission
                    int nameIndex = Arrays.asList(PERMISSIONS).indexOf(permissions[index]);
                    // Example: READ_PHONE_STATE is denied with a rationale and asked again alone;
                    // on the second denial permissions[0] is READ_PHONE_STATE at index 0, but the
                    // lookup gives 1, so the prompt shows PERMISSION_NAMES[1]. The index fallback
                    // applies only when the permission is not found.
                    TipInfo info = TipInfo.createTipInfo("重要提示", String.format("请开启【%s】权限", PERMISSION_NAMES[nameIndex >= 0 ? nameIndex : index]));
                    info.setSureBtnText("去设置");
                    AlertDialog tipDialog = DialogHelper.createTipDialog(this, info, new DialogClickListener() {
                        @Override
                        protected void onDialogClick(DialogInterface dialog, int which) {
                            openAppSettings(LaunchActivity.this);
                            finish();
                        }
                    });
                    tipDialog.setCancelable(false);
                    tipDialog.show();
                    return;
                }
            }
            initThirdPartyControls();
            break;

        default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            break;
        }
    }

    /**
     * True only if every permission is granted; an empty array yields true.
     */
    private boolean hasPermissions(String[] permissions) {
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    // 检查更新
    private void checkUpdate(boolean check, int code) {
        // Builds the update request with check passed to setMemoryEnabled and code to setMaxSize
        // (true and 998 from initThirdPartyControls), then execute() starts it. onUpdate shows a
        // version dialog; onError either resumes routing or shows a warning.
        UpdateManager.create(this).setMemoryEnabled(check).setMaxSize(code).setListener(new UpdateChecker.OnUpdateListener() {
            @Override
            public void onUpdate(final UpdateChecker checker) {
                UpdateInfo info = checker.getUpdateInfo();
                // The size in bytes is turned into a short unit string by the framework's
                // formatShortFileSize.
                String fileSize = Formatter.formatShortFileSize(LaunchActivity.this, info.getSize());
                // Positional placeholders take the version name, the size string and the change
                // notes, in that order.
                String versionInfo = String.format("最新版本：%1$s\n新版本大小：%2$s\n\n更新内容\n%3$s", info.getVersionName(), fileSize, info.getUpdateContent());

                // 检查更新界面
                AlertDialog.Builder builder = new AlertDialog.Builder(LaunchActivity.this);

                View view = View.inflate(LaunchActivity.this, R.layout.view_version, null);
                builder.setView(view);
                builder.setCancelable(false);

                TextView content = view.findViewById(R.id.tv_content);
                content.setText(versionInfo);

                Button ignore = view.findViewById(R.id.btn_ignore);
                Button update = view.findViewById(R.id.btn_update);

                // A forced update hides the ignore button, leaving update as the only way out,
                // since the dialog cannot be cancelled.
                if (info.isForce()) {
                    ignore.setVisibility(View.GONE);
                }

                // The height cap is in dp and converted to pixels: at density 3.0 the text area is
                // limited to 750 px, and longer notes scroll inside it through
                // ScrollingMovementMethod.
                final float scale = LaunchActivity.this.getResources().getDisplayMetrics().density;
                content.setMovementMethod(new ScrollingMovementMethod());
                content.setVerticalScrollBarEnabled(true);
                content.setTextSize(14);
                content.setMaxHeight((int) (250 * scale));

                final AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                Window window = dialog.getWindow();
                // Replaces the window's default background with an empty ColorDrawable, so only
                // the inflated layout draws a background.
                window.setBackgroundDrawable(new ColorDrawable());

                // Ignoring closes the dialog and posts run() after 300 ms to continue routing.
                ignore.setOnClickListener(new ViewClickListener() {
                    @Override
                    protected void onViewClick(View v) {
                        dialog.dismiss();
                        UiHandler.postDelayed(LaunchActivity.this, 300L);
                    }
                });
                // Updating hands off to checker.update(); this listener does not post run().
                update.setOnClickListener(new ViewClickListener() {
                    @Override
                    protected void onViewClick(View v) {
                        dialog.dismiss();
                        checker.update();
                    }
                });

                dialog.show();
            }
        }).setLoadListener(new UpdateChecker.OnErrorListener() {
            @Override
            public void onError(UpdateError error) {
                // No newer version and an ignored version both count as normal outcomes and resume
                // routing after 300 ms.
                if (error.code == UpdateError.UPDATE_NO_NEWER || error.code == UpdateError.UPDATE_IGNORED) {
                    Logger.debug((error.code == UpdateError.UPDATE_NO_NEWER) ? "UpdateError.UPDATE_NO_NEWER"
                            : "UpdateError.UPDATE_IGNORED");
                    UiHandler.postDelayed(LaunchActivity.this, 300L);
                    return;
                }

                // Any other error code shows, after 50 ms, a non-cancelable tip with two choices;
                // one listener resumes routing, the other logs out and opens LoginActivity.
                UiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TipInfo info = TipInfo.createTipInfo("重要提示", "版本升级信息异常，建议重新登录");
                        info.setSureBtnText("去登录");
                        info.setCancelBtnText("继续使用");
                        AlertDialog dialog = DialogHelper.createTipDialog(LaunchActivity.this, info, new DialogClickListener() {
                            @Override
                            protected void onDialogClick(DialogInterface dialog, int which) {
                                UiHandler.postDelayed(LaunchActivity.this, 300L);
                            }
                        }, new DialogClickListener() {
                            @Override
                            protected void onDialogClick(DialogInterface dialog, int which) {
                                // Logout comes before opening LoginActivity, and the NEW_TASK plus
                                // CLEAR_TASK flags remove this activity and any others in the
                                // task.
                                UserSession.getInstance(LaunchActivity.this).logout();
                                Intent intent = new Intent();
                                // 消除指定Activity类所有的旧的Activity实例
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                // 进入登录页
                                LaunchActivity.this.openActivity("com.company.lepay.ui.activity.LoginActivity", intent);
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }, 50L);
            }
        }).execute();
    }
}
