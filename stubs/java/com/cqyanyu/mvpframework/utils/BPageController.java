// Stand-in for the private MVP framework com.cqyanyu.mvpframework (not served): just the members this app calls.
package com.cqyanyu.mvpframework.utils;

import com.cqyanyu.mvpframework.model.CommonEntity;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerView;

import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Binds a list request to an XRecyclerView: each refresh asks for page 1 and the answer
 * (a CommonEntity whose data is a list) fills adapter section 0. Load-more is not offered.
 */
public class BPageController {
    private final XRecyclerView xRecyclerView;
    private OnRequest onRequest;

    public interface OnRequest {
        void onRequest(int page, Observer observer);
    }

    public BPageController(XRecyclerView xRecyclerView) {
        this.xRecyclerView = xRecyclerView;
        xRecyclerView.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                if (onRequest != null) {
                    onRequest.onRequest(1, new PageObserver());
                } else {
                    refreshLayout.endRefreshing();
                }
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return false;
            }
        });
    }

    public BPageController setRequest(OnRequest onRequest) {
        this.onRequest = onRequest;
        return this;
    }

    /** Safe to complete early: completion only stops the refresh indicator. */
    private class PageObserver implements Observer<Object> {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(Object value) {
            if (!(value instanceof CommonEntity)) {
                return;
            }
            CommonEntity entity = (CommonEntity) value;
            if (entity.isSuccess() && entity.getData() instanceof List) {
                xRecyclerView.getAdapter().setData(0, (List<?>) entity.getData());
            } else if (!entity.isSuccess()) {
                XToastUtil.showToast(entity.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            xRecyclerView.endRefreshing();
            XToastUtil.showToast(e.getMessage());
        }

        @Override
        public void onComplete() {
            xRecyclerView.endRefreshing();
        }
    }
}
