/*
 * Callbacks from AllFunctionPresenter to the function screen: the function list, the video list,
 * and notice that the fortify request succeeded.
 */
package anative.yanyu.com.community.ui.allFunction;

import anative.yanyu.com.community.entity.FunctionBean;
import anative.yanyu.com.community.entity.VideoBean;

import com.cqyanyu.mvpframework.view.IBaseView;

import java.util.List;

public interface AllFunctionView extends IBaseView {
    void getFunction(List<FunctionBean> functionBeanList);
    void success(List<VideoBean> list);
    void updateDeviceFortify(int type);
}
