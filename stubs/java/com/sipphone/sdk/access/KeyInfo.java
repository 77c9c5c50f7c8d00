// Stand-in for the SIP intercom SDK (not served): one door key of the key case.
package com.sipphone.sdk.access;

public class KeyInfo {
    private String deviceName;
    private String localDirectory;
    private String villageName;
    private String villageId;

    public String getDeviceName() {
        return deviceName;
    }

    public String getLocalDirectory() {
        return localDirectory;
    }

    public String getVillageName() {
        return villageName;
    }

    public String getVillageId() {
        return villageId;
    }
}
