package anative.yanyu.com.community.entity;

/**
 * A device function of mobile/device/common/getFunctions.
 */
public class FunctionBean {

    private String name;

    public FunctionBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
