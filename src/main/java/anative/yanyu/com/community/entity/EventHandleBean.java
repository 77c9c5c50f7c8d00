/*
 * Serializable holder of one event's text fields, so the whole object can travel as an Intent
 * extra; the accessors only store and return the values.
 */
package anative.yanyu.com.community.entity;

import java.io.Serializable;

/**
 * An event (report) to handle; passed to HandleDetialActivity.
 */
public class EventHandleBean implements Serializable {

    /**
     * All ten fields are Strings, so any value missing from the data stays null rather than taking
     * a default.
     */
    private String id;
    private String title;
    private String areaName;
    private String houseName;
    /**
     * Kept as the text received; no date parsing or formatting happens here.
     */
    private String createTime;
    /**
     * typeStr and urgentStr are held as strings, not codes, and this class maps neither to a
     * number.
     */
    private String typeStr;
    private String urgentStr;
    /**
     * linkman and linkphone are stored separately and not checked for format.
     */
    private String linkman;
    private String linkphone;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getUrgentStr() {
        return urgentStr;
    }

    public void setUrgentStr(String urgentStr) {
        this.urgentStr = urgentStr;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
