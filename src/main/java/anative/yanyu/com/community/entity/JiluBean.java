package anative.yanyu.com.community.entity;

/**
 * A door record: picture URL, how the door was opened and when.
 */
public class JiluBean {

    private String images;
    private String way;
    private String logDate1;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getLogDate1() {
        return logDate1;
    }

    public void setLogDate1(String logDate1) {
        this.logDate1 = logDate1;
    }
}
