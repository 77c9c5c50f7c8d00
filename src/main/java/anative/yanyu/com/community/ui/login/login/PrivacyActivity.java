/*
 * Screen that loads a bundled HTML page into a WebView under the privacy title; it makes no
 * requests and needs no presenter.
 */
package anative.yanyu.com.community.ui.login.login;

import anative.yanyu.com.community.R;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cqyanyu.mvpframework.presenter.XBasePresenter;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;

/**
 * 隐私政策: shows the privacy page shipped in the app's assets.
 */
@YContentView(R.layout.activity_privacy)
public class PrivacyActivity extends BaseActivity {

    protected WebView webView;

    @Override
    protected XBasePresenter createPresenter() {
        // No presenter is created, because the screen only displays a local file.
        return null;
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        webView = (WebView) findViewById(R.id.web_privacy);
    }

    @Override
    protected void initListener() {
        // A plain WebViewClient keeps links clicked in the page inside this WebView instead of
        // handing them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        setTitle(R.string.title_privacy);
        webView.loadUrl("file:///android_asset/privacy.html");
    }
}
