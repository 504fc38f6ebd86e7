/*
 * Stand-in for the TakePhoto library's permission checks (not served), under the scrambled names
 * its caller uses (HomeworkEditActivity: a(e, Method) before a call, a(int, String[], int[]) and
 * a(Activity, b_3, b_2, listener) from onRequestPermissionsResult). Taking a photo (a(Uri))
 * needs CAMERA (the camera app writes the file); picking from the gallery needs none (the picker
 * grants the image it returns). A missing one is asked with request code REQUEST_CODE, and the
 * deferred call runs once the answer grants it.
 */
package com.jph.takephoto.c;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.jph.takephoto.app.a_2;
import com.jph.takephoto.b.e;
import com.jph.takephoto.b.j;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class b_2 {

    /** Request code of the permission dialogs asked here (below 256 for FragmentActivity). */
    public static final int REQUEST_CODE = 0xA7;

    /** The state of the permissions a call needs. */
    public enum b_3 {
        GRANTED, DENIED, WAIT
    }

    private b_2() {
    }

    /**
     * Checks the permissions the method needs: GRANTED if all are held (or none is needed),
     * otherwise asks for the missing ones from the wrapped activity and answers WAIT.
     */
    public static b_3 a(e contextWrap, Method method) {
        String[] needed = permissionsFor(method);
        if (needed.length == 0 || contextWrap == null || contextWrap.getActivity() == null) {
            return b_3.GRANTED;
        }
        Activity activity = contextWrap.getActivity();
        List<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return b_3.GRANTED;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
        return b_3.WAIT;
    }

    /**
     * Reads a permission answer: GRANTED or DENIED for an answer to REQUEST_CODE, null for an
     * answer to anyone else's request.
     */
    public static b_3 a(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        if (grantResults == null || grantResults.length == 0) {
            return b_3.DENIED;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return b_3.DENIED;
            }
        }
        return b_3.GRANTED;
    }

    /**
     * Acts on an answer: GRANTED runs the deferred call, DENIED tells the listener it failed.
     * Nothing happens without a deferred call (null) or for someone else's answer (type null).
     */
    public static void a(Activity activity, b_3 type, com.jph.takephoto.b.b_2 invokeParam, a_2.a_3 listener) {
        if (type == null || invokeParam == null || invokeParam.b() == null) {
            return;
        }
        if (type == b_3.GRANTED) {
            try {
                invokeParam.b().setAccessible(true);
                invokeParam.b().invoke(invokeParam.a(), invokeParam.c());
            } catch (Exception ex) {
                if (listener != null) {
                    listener.a(new j(null), "操作失败: " + ex);
                }
            }
        } else if (type == b_3.DENIED && listener != null) {
            listener.a(new j(null), "没有获得所需的权限");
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
