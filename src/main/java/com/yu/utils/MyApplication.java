/*
 * Application subclass that, when the process starts, registers ServerUrlLoader, stores the
 * application context in a static field and initialises RongIM. The static getContext hands that
 * context to helpers such as the preference, network and toast utilities, so it is null until
 * onCreate has run. getCurProcessName works on any context it is given and does not use the stored
 * one.
 */
package com.yu.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.yu.imageload.ServerUrlLoader;

import java.util.List;

import io.rong.imkit.RongIM;

/**
 * The app's Application: keeps the application context for the helpers that take none, and sets up
 * the IM.
 */
public class MyApplication extends Application {

    private static Context context;

    /** When the last SMS code was asked for (ms since the epoch). */
    public static long time;
    /** Length of that code's countdown (ms). */
    public static long time2;

    @Override
    public void onCreate() {
        super.onCreate();
        ServerUrlLoader.register(this);
        context = getApplicationContext();
        RongIM.init(this);
    }

    public static Context getContext() {
        return context;
    }

    /** Name of the process this code runs in, or null when it can't be found. */
    public static String getCurProcessName(Context context) {
        // Matches this process's pid against the running app processes and returns the matching
        // entry's name; a null list from ActivityManager also gives null.
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }
}
