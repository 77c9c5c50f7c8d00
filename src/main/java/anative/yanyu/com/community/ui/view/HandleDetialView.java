package anative.yanyu.com.community.ui.view;

import com.cqyanyu.mvpframework.view.IBaseView;

public interface HandleDetialView extends IBaseView {
    /**
     * Success callback that carries the handling type that was sent.
     */
    void success(String type);
}
