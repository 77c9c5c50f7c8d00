package anative.yanyu.com.community.entity;

/**
 * A bare reply carrying only the state code and message.
 */
public class UserManagerBean {

    private int stateCode;
    private String message;

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
