package anative.yanyu.com.community.entity;

/**
 * A device function of mobile/device/common/getFunctions; no property is read.
 */
public class FunctionBean {
}
