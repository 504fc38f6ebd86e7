/*
 * Stand-in for the TakePhoto library's permission checks (PermissionManager), which is not served,
 * written from its caller (HomeworkEditActivity: checkPermission before a call,
 * onRequestPermissionsResult and handlePermissionsResult from its onRequestPermissionsResult).
 * Taking a photo (onPickFromCapture(Uri)) needs CAMERA (the camera app writes the file); picking
 * from the gallery needs none (the picker grants the image it returns). A missing one is asked
 * with request code REQUEST_CODE, and the deferred call runs once the answer grants it.
 */
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class PermissionManager {

    /** Request code of the permission dialogs asked here (below 256 for FragmentActivity). */
    public static final int REQUEST_CODE = 0xA7;

    /** The state of the permissions a call needs. */
    public enum TPermissionType {
        GRANTED, DENIED, WAIT
    }

    private PermissionManager() {
    }

    /**
     * Checks the permissions the method needs: GRANTED if all are held (or none is needed),
     * otherwise asks for the missing ones from the wrapped activity and answers WAIT.
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String[] needed = permissionsFor(method);
        if (needed.length == 0 || contextWrap == null || contextWrap.getActivity() == null) {
            return TPermissionType.GRANTED;
        }
        Activity activity = contextWrap.getActivity();
        List<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    /**
     * Reads a permission answer: GRANTED or DENIED for an answer to REQUEST_CODE, null for an
     * answer to anyone else's request.
     */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        if (grantResults == null || grantResults.length == 0) {
            return TPermissionType.DENIED;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    /**
     * Acts on an answer: GRANTED runs the deferred call, DENIED tells the listener it failed.
     * Nothing happens without a deferred call (null) or for someone else's answer (type null).
     */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (type == null || invokeParam == null || invokeParam.getMethod() == null) {
            return;
        }
        if (type == TPermissionType.GRANTED) {
            try {
                invokeParam.getMethod().setAccessible(true);
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (Exception ex) {
                if (listener != null) {
                    listener.takeFail(new TResult(null), "操作失败: " + ex);
                }
            }
        } else if (type == TPermissionType.DENIED && listener != null) {
            listener.takeFail(new TResult(null), "没有获得所需的权限");
        }
    }

    private static String[] permissionsFor(Method method) {
        if (method == null) {
            return new String[0];
        }
        Class<?>[] params = method.getParameterTypes();
        boolean capture = params.length == 1 && android.net.Uri.class.equals(params[0]);
        return capture ? new String[]{Manifest.permission.CAMERA} : new String[0];
    }
}
