/*
 * SignActivity implements success() by storing the trimmed signature and closing.
 */
package anative.yanyu.com.community.ui.view;

import com.cqyanyu.mvpframework.view.IBaseView;

public interface SignView extends IBaseView {

    void success();
}
