package anative.yanyu.com.community.entity;

/**
 * The whole login reply. data is a message String on some replies and the user object on
 * others, so it stays an Object and callers test its type.
 */
public class loginBeanNew {

    private int stateCode;
    private String message;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * The user object of the data; the same shape as UserInfoEntity, so screens that cast the
     * stored user to UserInfoEntity also work after this login.
     */
    public static class DataBean extends UserInfoEntity {
    }
}
