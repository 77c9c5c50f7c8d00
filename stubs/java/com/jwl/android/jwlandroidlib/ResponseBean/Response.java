// Stand-in for the JWL lock cloud SDK (not served): the status part of every answer.
package com.jwl.android.jwlandroidlib.ResponseBean;

public class Response {
    private int code;
    private String message;

    public Response(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", message='" + message + "'}";
    }
}
