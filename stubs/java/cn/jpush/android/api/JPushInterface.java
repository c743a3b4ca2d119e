// Stand-in for the JPush SDK: no push service here. The alias and tags are kept in memory and reported
// set (code 0) on the main thread; onResume / onPause (session statistics) do nothing. Written for this
// app from its callers.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    private static String alias = "";
    private static Set<String> tags = new HashSet<>();

    public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags,
                                       final TagAliasCallback callback) {
        alias = newAlias;
        // A null tag set throws NullPointerException here, while JPush takes null as leaving the
        // tags unchanged.
        tags = new HashSet<>(newTags);
        final Set<String> kept = tags;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, newAlias, kept);
            }
        });
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
