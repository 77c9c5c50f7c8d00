/*
 * Presenter for the home screen; onStart does nothing and it holds no state.
 */
package com.norvatra.presenter;

import com.norvatra.base.BasePresenter;
import com.norvatra.view.HomeView;

public class HomePresenter extends BasePresenter<HomeView> {
    @Override
    protected void onStart() {
    }
}
