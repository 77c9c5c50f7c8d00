// Stand-in for the JWL lock cloud SDK (not served): the common supertype of its answers.
package com.jwl.android.jwlandroidlib.ResponseBean;

public class BaseBean {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{response=" + response + "}";
    }
}
