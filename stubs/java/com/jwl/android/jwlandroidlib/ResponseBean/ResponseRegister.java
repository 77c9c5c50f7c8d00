// Stand-in for the JWL lock cloud SDK (not served): the register answer.
package com.jwl.android.jwlandroidlib.ResponseBean;

public class ResponseRegister extends BaseBean {
}
