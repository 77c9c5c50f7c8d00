package anative.yanyu.com.community.entity;

/**
 * An entry of common/getFunctions; only its name is read.
 */
public class VideoBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
