package anative.yanyu.com.community.entity;

/**
 * A life-service entry of a community.
 */
public class LifeBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
