/*
 * Presenter for EventHandleView; employee only checks that a view is currently attached.
 */
package anative.yanyu.com.community.ui.eventHandle;

import com.msdy.base.base.BasePresenter;

import java.util.Map;

public class EventHandlePresenter extends BasePresenter<EventHandleView> {

    public void employee(Map<String, String> map) {
        if (getView() != null) {

        }
    }


}
