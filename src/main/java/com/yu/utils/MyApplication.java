package com.yu.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.ServerChatRoomLink;

/**
 * The app's Application: keeps the application context for the helpers that take none, and starts the
 * IM (its chat rooms go through the backend's relay).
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
        com.yu.imageload.ServerUrlLoader.register(this);
        context = getApplicationContext();
        RongIMClient.setChatRoomLink(new ServerChatRoomLink());
    }

    public static Context getContext() {
        return context;
    }

    /** Name of the process this code runs in, or null when it can't be found. */
    public static String getCurProcessName(Context context) {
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
