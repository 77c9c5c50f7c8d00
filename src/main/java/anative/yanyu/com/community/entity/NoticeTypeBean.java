package anative.yanyu.com.community.entity;

/**
 * A notice type of a community; no property is read.
 */
public class NoticeTypeBean {
}
