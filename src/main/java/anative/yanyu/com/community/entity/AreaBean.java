package anative.yanyu.com.community.entity;

/**
 * An area (org) offered by thirde/dam/getAreaOrg; no property is read.
 */
public class AreaBean {
}
