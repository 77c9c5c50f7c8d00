// Stand-in for the JWL lock cloud SDK (not served): one call from a lock (incallType -1: none).
package com.jwl.android.jwlandroidlib.ResponseBean;

public class CheckIncallBean {
    private int incallType = -1;
    private String incallId;
    private String deviceId;
    private String deviceSerialNumber;
    private String serverIp;
    private String deviceName;

    public CheckIncallBean() {
    }

    /** A call of the given type; the serial number is the lock id, and the video server is this machine. */
    public CheckIncallBean(int incallType, String incallId, String deviceId, String deviceName) {
        this.incallType = incallType;
        this.incallId = incallId;
        this.deviceId = deviceId;
        this.deviceSerialNumber = deviceId;
        this.serverIp = "localhost";
        this.deviceName = deviceName;
    }

    public int getIncallType() {
        return incallType;
    }

    public String getIncallId() {
        return incallId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public String getServerIp() {
        return serverIp;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
