/*
 * Serializable holder of one door device, so a whole instance can be put in an Intent extra and
 * read back on another screen; the accessors only store and return fields.
 */
package anative.yanyu.com.community.entity;

import java.io.Serializable;

/**
 * A door device of the user. It travels between screens as the "DeviceBean" extra; baseSelect is a list flag only.
 */
public class DeviceBean implements Serializable {

    /**
     * id and deviceID are two separate strings; nothing in this class ties one to the other.
     */
    private String id;
    /**
     * A primitive int, so a device whose type was never set reads as 0.
     */
    private int typeID;
    private String deviceID;
    private String name;
    private String serverAddress;
    private String sn;
    /**
     * Starts false, so a freshly built device is unselected until setBaseSelect(true) is called.
     */
    private boolean baseSelect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTypeID() {
        return typeID;
    }

    public void setTypeID(int typeID) {
        this.typeID = typeID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public boolean isBaseSelect() {
        return baseSelect;
    }

    public void setBaseSelect(boolean baseSelect) {
        this.baseSelect = baseSelect;
    }
}
