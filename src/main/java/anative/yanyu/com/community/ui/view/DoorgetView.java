/*
 * View contract that receives the door sound volume data through getDoorVoice.
 */
package anative.yanyu.com.community.ui.view;

import anative.yanyu.com.community.entity.getSoundVolume;

import com.cqyanyu.mvpframework.view.IBaseView;

public interface DoorgetView  extends IBaseView {
    void getDoorVoice(getSoundVolume data);
}
