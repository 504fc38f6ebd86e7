/*
 * Stand-in for the runtime-permission helper (not served), written from its caller
 * (HomeworkEditActivity.openCamera: PermissionHelper.getInstance().request(permissions, callback)).
 * It checks the permissions (ContextCompat.checkSelfPermission); when all are held it reports at
 * once, otherwise it asks for the missing ones (ActivityCompat.requestPermissions, through a
 * headless support fragment so that the answer comes back to it through the activity's
 * super.onRequestPermissionsResult) and reports the answer to the callback (see
 * permission.callback.PermissionCallback).
 * The call takes no activity: the one asking is the activity (or support fragment) that the
 * callback object belongs to, as an anonymous class made in it. If there is none, or it is not a
 * FragmentActivity, the missing permissions are reported as refused.
 */
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import permission.callback.PermissionCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class PermissionHelper {

    private static final PermissionHelper INSTANCE = new PermissionHelper();
    private static final String FRAGMENT_TAG = "permission.PermissionHelper.request";
    private static final int REQUEST_CODE = 0x5B;

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    /** Checks and, if needed, asks for the permissions; the answer goes to the callback. */
    public void request(String[] permissions, PermissionCallback callback) {
        if (callback == null) {
            return;
        }
        String[] asked = permissions == null ? new String[0] : permissions;
        Activity host = hostOf(callback);
        List<String> held = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String name : asked) {
            if (host != null && ContextCompat.checkSelfPermission(host, name) == PackageManager.PERMISSION_GRANTED) {
                held.add(name);
            } else {
                missing.add(name);
            }
        }
        if (missing.isEmpty() || !(host instanceof FragmentActivity)) {
            report(callback, held, missing, new ArrayList<String>());
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.held = held;
        fragment.missing = missing.toArray(new String[missing.size()]);
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(fragment.missing, REQUEST_CODE);
    }

    private static void report(PermissionCallback callback, List<String> granted, List<String> refused,
                               List<String> refusedForGood) {
        if (!granted.isEmpty()) {
            callback.onGranted(granted.toArray(new String[granted.size()]));
        }
        if (refused.isEmpty()) {
            callback.onAllGranted();
            return;
        }
        callback.onRevoked(refused.toArray(new String[refused.size()]));
        if (!refusedForGood.isEmpty()) {
            callback.onDenied(refusedForGood.toArray(new String[refusedForGood.size()]));
        }
    }

    /** The activity the callback was made in: its enclosing instance, or that fragment's activity. */
    private static Activity hostOf(Object callback) {
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(callback);
                    if (value instanceof Activity) {
                        return (Activity) value;
                    }
                    if (value instanceof Fragment && ((Fragment) value).getActivity() != null) {
                        return ((Fragment) value).getActivity();
                    }
                } catch (Exception ignored) {
                    // not readable: look further
                }
            }
        }
        return null;
    }

    /** Asks the permissions and takes the answer; removes itself afterwards. */
    public static class RequestFragment extends Fragment {
        PermissionCallback callback;
        List<String> held;
        String[] missing;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Re-created without its caller: nobody to answer.
                remove();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> granted = new ArrayList<>(held);
            List<String> refused = new ArrayList<>();
            List<String> refusedForGood = new ArrayList<>();
            for (int i = 0; i < missing.length; i++) {
                String name = missing[i];
                int result = PackageManager.PERMISSION_DENIED;
                for (int k = 0; permissions != null && grantResults != null && k < permissions.length && k < grantResults.length; k++) {
                    if (name.equals(permissions[k])) {
                        result = grantResults[k];
                    }
                }
                if (result == PackageManager.PERMISSION_GRANTED) {
                    granted.add(name);
                } else {
                    refused.add(name);
                    if (getActivity() != null && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), name)) {
                        refusedForGood.add(name);
                    }
                }
            }
            PermissionCallback answer = callback;
            callback = null;
            remove();
            report(answer, granted, refused, refusedForGood);
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
