/*
 * Mutable pair of a display name and an int icon value, exposed through plain getters and setters.
 * Neither value is checked, so null or any int is kept as given.
 */
package app.model;

public class AppItem {

    public String appItemName;
    public int appItemIcon;

    public AppItem(String appItemName, int appItemIcon) {
        this.appItemName = appItemName;
        this.appItemIcon = appItemIcon;
    }

    public int getAppItemIcon() {
        return appItemIcon;
    }

    public String getAppItemName() {
        return appItemName;
    }

    public void setAppItemIcon(int appItemIcon) {
        this.appItemIcon = appItemIcon;
    }

    public void setAppItemName(String appItemName) {
        this.appItemName = appItemName;
    }
}
