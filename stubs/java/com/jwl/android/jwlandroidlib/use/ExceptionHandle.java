// Stand-in for the JWL lock cloud SDK (not served): the holder of its transport error type.
package com.jwl.android.jwlandroidlib.use;

public class ExceptionHandle {

    public static class ResponeThrowable extends Exception {
    }
}
