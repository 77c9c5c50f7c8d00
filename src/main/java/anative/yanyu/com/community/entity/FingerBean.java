package anative.yanyu.com.community.entity;

/**
 * A door card (key) row of device/getDeviceKeyList.
 */
public class FingerBean {

    private String keyNick;

    public String getKeyNick() {
        return keyNick;
    }

    public void setKeyNick(String keyNick) {
        this.keyNick = keyNick;
    }
}
