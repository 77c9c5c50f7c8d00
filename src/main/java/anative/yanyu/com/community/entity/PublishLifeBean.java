/*
 * Holds a public service entry's name and creation time, both strings stored and returned
 * unchanged, with no date parsing.
 */
package anative.yanyu.com.community.entity;

/**
 * A public service entry of a community.
 */
public class PublishLifeBean {

    private String name;
    private String createTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
