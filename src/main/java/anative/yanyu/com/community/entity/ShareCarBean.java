package anative.yanyu.com.community.entity;

/**
 * A shared parking space of a community.
 */
public class ShareCarBean {

    private String id;
    private String name;

    public ShareCarBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
