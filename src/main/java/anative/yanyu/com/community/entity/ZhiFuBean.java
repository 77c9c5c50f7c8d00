package anative.yanyu.com.community.entity;

/**
 * A WeChat app-pay order from wxpay/wxPay; no property is read.
 */
public class ZhiFuBean {
}
