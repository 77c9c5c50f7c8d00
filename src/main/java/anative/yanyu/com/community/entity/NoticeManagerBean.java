/*
 * Holds one hint switch: its permission id, label and on/off state, each stored and returned
 * unchanged.
 */
package anative.yanyu.com.community.entity;

/**
 * A hint switch of a device (device/getHintList).
 */
public class NoticeManagerBean {

    private String permissionID;
    private String name;
    /**
     * A primitive boolean, so a switch whose state was never set reads as off.
     */
    private boolean actived;

    public String getPermissionID() {
        return permissionID;
    }

    public void setPermissionID(String permissionID) {
        this.permissionID = permissionID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActived() {
        return actived;
    }

    public void setActived(boolean actived) {
        this.actived = actived;
    }
}
