package anative.yanyu.com.community.entity;

/**
 * A life-service entry of a community.
 */
public class LifeBean {

    private String name;
    private String image;

    public LifeBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
