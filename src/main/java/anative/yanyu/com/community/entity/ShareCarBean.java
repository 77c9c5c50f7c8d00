package anative.yanyu.com.community.entity;

/**
 * A shared parking space of a community; no property is read.
 */
public class ShareCarBean {
}
