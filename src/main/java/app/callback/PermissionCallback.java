/*
 * Single no-argument callback for a permissions allow click.
 */
package app.callback;

public interface PermissionCallback {
    void onPermissionsAllowClicked();
}
