/*
 * Presenter for EventHandleTabView; employee only checks that a view is currently attached.
 */
package anative.yanyu.com.community.ui.eventHandle.eventHandleTab;

import com.msdy.base.base.BasePresenter;

import java.util.Map;

public class EventHandleTabPresenter extends BasePresenter<EventHandleTabView> {

    public void employee(Map<String, String> map) {
        if (getView() != null) {
        }
    }
}
