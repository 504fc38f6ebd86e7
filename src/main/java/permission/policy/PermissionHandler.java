/*
 * Declares operations to clear, grant, revoke or deny any number of permission names.
 */
package permission.policy;

public interface PermissionHandler {
    //清空所有权限
    void clear();

    //添加权限
    void grant(String... permissions);

    //移除权限
    void revoke(String... permissions);

    //受到权限
    void deny(String... permissions);
}
