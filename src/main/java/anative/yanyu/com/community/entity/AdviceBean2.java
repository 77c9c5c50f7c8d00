package anative.yanyu.com.community.entity;

/**
 * Row of thirde/Icp/getIcp; no property is read.
 */
public class AdviceBean2 {
}
