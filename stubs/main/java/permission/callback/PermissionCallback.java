/*
 * Stand-in for the runtime-permission helper's callback (not served), written from its caller
 * (HomeworkEditActivity, which overrides all four and calls super on two). Every member is a
 * no-op to override. PermissionHelper calls, after an answer:
 *   onGranted(String... granted)  with the permissions held (if any),
 *   onAllGranted()                when all of them are held (the caller's "go on"),
 *   onRevoked(String... revoked)  with those refused (if any),
 *   onDenied(String... denied)    with those of the refused that the system will not ask again
 *                                 ("don't ask again"; only the app settings can grant them).
 * It has the shape of the tree's permission.policy.PermissionBase (a no-arg member and three
 * varargs members, all no-ops, in the order clear, grant, revoke, deny), but the caller uses the
 * no-arg member as "all granted", which PermissionHandler documents as "clear all permissions".
 */
package permission.callback;

public abstract class PermissionCallback {

    public void onGranted(String... granted) {
    }

    public void onRevoked(String... revoked) {
    }

    public void onAllGranted() {
    }

    public void onDenied(String... denied) {
    }
}
