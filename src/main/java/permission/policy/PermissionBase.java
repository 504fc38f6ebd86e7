/*
 * Gives every PermissionHandler operation an empty body, so subclasses override only the
 * operations they need.
 */
package permission.policy;

public abstract class PermissionBase implements PermissionHandler{

    @Override
    public void clear(){

    }

    @Override
    public void grant(String... permissions) {

    }

    @Override
    public void revoke(String... permissions) {

    }

    @Override
    public void deny(String... permissions) {

    }
}
