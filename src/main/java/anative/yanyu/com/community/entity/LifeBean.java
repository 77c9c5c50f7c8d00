package anative.yanyu.com.community.entity;

/**
 * A life-service entry of a community; no property is read.
 */
public class LifeBean {
}
