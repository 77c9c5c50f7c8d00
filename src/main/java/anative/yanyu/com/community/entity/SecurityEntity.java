package anative.yanyu.com.community.entity;

/**
 * Entry of SecurityView.setDataList; no property is read.
 */
public class SecurityEntity {
}
