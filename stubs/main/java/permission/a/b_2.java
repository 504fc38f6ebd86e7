/*
 * Stand-in for the runtime-permission helper's callback (not served), under the scrambled name its
 * caller uses (HomeworkEditActivity, which overrides all four and calls super on two). Every
 * member is a no-op to override. permission.b_2 calls, after an answer:
 *   a(String... granted)  with the permissions held (if any),
 *   a()                   when all of them are held (the caller's "go on"),
 *   b(String... refused)  with those refused (if any),
 *   c(String... denied)   with those of the refused that the system will not ask again
 *                         ("don't ask again"; only the app settings can grant them).
 * It has the shape of the tree's permission.policy.PermissionBase (a no-arg member and three
 * varargs members, all no-ops, in the order clear, grant, revoke, deny), but the caller uses the
 * no-arg member as "all granted", which PermissionHandler documents as "clear all permissions".
 */
package permission.a;

public abstract class b_2 {

    public void a(String... granted) {
    }

    public void b(String... refused) {
    }

    public void a() {
    }

    public void c(String... denied) {
    }
}
