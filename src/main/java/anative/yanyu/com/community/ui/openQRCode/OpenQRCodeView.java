/*
 * View contract that adds one callback handing over a token string.
 */
package anative.yanyu.com.community.ui.openQRCode;

import com.cqyanyu.mvpframework.view.IBaseView;

public interface OpenQRCodeView extends IBaseView {

    void getToken(String value);
}
