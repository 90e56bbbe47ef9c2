/*
 * Holds one process-wide list of activities. Screens add themselves on create and remove
 * themselves on destroy, and finishAll finishes every listed screen and then empties the list.
 */
package com.valrevex.wallet.Base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, so that logout can close them all.
 */
public class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        // Loops over a copy, because a finishing activity may call removeActivity and change the
        // list in the middle of the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
