/*
 * Plain holder of an area's id and display name; setters store and getters return each value
 * unchanged, with no checks.
 */
package anative.yanyu.com.community.entity;

/**
 * An area (org) offered by thirde/dam/getAreaOrg.
 */
public class AreaBean {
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
