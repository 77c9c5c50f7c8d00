/*
 * Holds one device user: two ids, a name, a nick and two flags, each stored and returned
 * unchanged.
 */
package anative.yanyu.com.community.entity;

/**
 * A user of a device (mobile/device/getUserList).
 */
public class UserListBean {

    private String id;
    /**
     * id and userID are separate strings; this class does not relate them.
     */
    private String userID;
    private String name;
    private String nick;
    /**
     * actived and baseSelect are independent primitive booleans, both false until set, so changing
     * one never changes the other.
     */
    private boolean actived;
    private boolean baseSelect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public boolean isActived() {
        return actived;
    }

    public void setActived(boolean actived) {
        this.actived = actived;
    }

    public boolean isBaseSelect() {
        return baseSelect;
    }

    public void setBaseSelect(boolean baseSelect) {
        this.baseSelect = baseSelect;
    }
}
