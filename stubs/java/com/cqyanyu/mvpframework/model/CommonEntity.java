// Stand-in for the private MVP framework com.cqyanyu.mvpframework (not served): just the members this app calls.
package com.cqyanyu.mvpframework.model;

/** JSON envelope (CommonEntity2 and CommonEntity3 are the same). isSuccess(): the "success" field when the server sends it, otherwise code == 200. */
public class CommonEntity<T> {
    private int code;
    private int stateCode;
    private int success_code;
    private Boolean success;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public int getSuccess_code() {
        return success_code;
    }

    public void setSuccess_code(int success_code) {
        this.success_code = success_code;
    }

    public boolean isSuccess() {
        return success != null ? success : code == 200;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", stateCode=" + stateCode + ", success_code=" + success_code + ", success=" + success
                + ", message='" + message + "', data=" + data + '}';
    }
}
