/*
 * Plain holder of a bound phone's id and name; setters store and getters return each value
 * unchanged.
 */
package anative.yanyu.com.community.entity;

/**
 * A phone bound to the account (mobile/user/getMobiles).
 */
public class DeviceBean2 {

    private String id;
    private String name;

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
