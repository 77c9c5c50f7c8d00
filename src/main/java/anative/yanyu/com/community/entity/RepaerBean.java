/*
 * Serializable holder of one repair report, so the whole report can be put in an Intent extra; the
 * accessors only store and return fields, with no checks or conversions.
 */
package anative.yanyu.com.community.entity;

import java.io.Serializable;

/**
 * A repair report of the user; satisfactionExt 0 means not rated yet.
 */
public class RepaerBean implements Serializable {

    private String id;
    /**
     * userID is kept apart from id; nothing here relates the report's own id to its user's id.
     */
    private String userID;
    private String title;
    /**
     * A primitive int, so a report with no status set reads 0; this class gives the numbers no
     * meaning.
     */
    private int status;
    /**
     * Unlike status, the type is held as a string.
     */
    private String type;
    /**
     * Kept as the text received; no date parsing happens here.
     */
    private String createTime;
    /**
     * A primitive int, so when the data carries no value it stays 0, which is the not-rated case.
     */
    private int satisfactionExt;
    /**
     * The contact name and phone are stored as given, with no format check.
     */
    private String linkman;
    private String linkphone;
    private String areaName;
    private String houseName;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getSatisfactionExt() {
        return satisfactionExt;
    }

    public void setSatisfactionExt(int satisfactionExt) {
        this.satisfactionExt = satisfactionExt;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
