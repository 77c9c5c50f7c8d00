// Stand-in for OkHttpUtils 1.x (not served), on OkHttp 3: just the members this app calls.
package com.lzy.okhttputils.model;

public class HttpHeaders {
}
