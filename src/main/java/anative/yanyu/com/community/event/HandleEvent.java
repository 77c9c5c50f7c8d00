package anative.yanyu.com.community.event;

/**
 * EventBus event asking EventHandleActivity to show the tab at this position.
 */
public class HandleEvent {

    private int position;

    public HandleEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
