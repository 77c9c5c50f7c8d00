package com.norvatra;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the open lock-module activities. The base activity adds itself in onCreate and removes
 * itself in onDestroy; killAllActivity finishes whatever is still open.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void killAllActivity() {
        // A copy, because each finished activity removes itself from the list in onDestroy.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
