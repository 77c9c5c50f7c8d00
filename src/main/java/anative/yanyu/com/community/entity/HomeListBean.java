/*
 * Plain holder of a community's id, name and orgID; the three strings are independent, and the
 * accessors store and return them unchanged.
 */
package anative.yanyu.com.community.entity;

/**
 * A community (area) of the user.
 */
public class HomeListBean {

    private String id;
    private String name;
    private String orgID;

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

    public String getOrgID() {
        return orgID;
    }

    public void setOrgID(String orgID) {
        this.orgID = orgID;
    }
}
