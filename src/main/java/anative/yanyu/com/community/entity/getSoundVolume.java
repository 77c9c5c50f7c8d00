package anative.yanyu.com.community.entity;

/**
 * Door bell volume of a device.
 */
public class getSoundVolume {

    private int volume;

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
