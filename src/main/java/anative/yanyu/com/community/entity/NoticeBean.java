/*
 * Holds a notice's title and send time as strings; send_time keeps its underscore, so its
 * accessors are getSend_time and setSend_time.
 */
package anative.yanyu.com.community.entity;

/**
 * A community notice: title and send time.
 */
public class NoticeBean {

    private String name;
    private String send_time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }
}
