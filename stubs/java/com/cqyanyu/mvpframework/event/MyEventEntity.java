// Stand-in for the private MVP framework com.cqyanyu.mvpframework (not served): just the members this app calls.
package com.cqyanyu.mvpframework.event;

/** An EventBus event: a type code, a payload, a request code and a message. */
public class MyEventEntity {
    private int type;
    private Object data;
    private int requestCode;
    private String msg;

    public MyEventEntity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getMsg() {
        return msg;
    }
}
