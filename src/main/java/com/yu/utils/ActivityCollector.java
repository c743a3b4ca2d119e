/*
 * Static list where activities are added by addActivity and dropped by removeActivity; entries
 * stay strongly referenced until removed, and an activity added twice needs two removals.
 */
package com.yu.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The activities that registered themselves while alive. */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
