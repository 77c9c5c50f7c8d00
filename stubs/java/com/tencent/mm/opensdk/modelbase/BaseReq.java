// Stand-in for the WeChat open SDK (no WeChat app or payment service here): just the members this app calls.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
