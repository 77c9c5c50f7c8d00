package anative.yanyu.com.community.ui.view;

import com.cqyanyu.mvpframework.view.IBaseView;

public interface HandleDetialView extends IBaseView {
    /**
     * Success callback that carries a code string.
     */
    void success(String code);
}
