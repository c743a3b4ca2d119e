/*
 * Reacts to connectivity broadcasts by telling the user whether the device is offline, on Wi‑Fi or
 * on mobile data. Each state gets both a system notification and a toast. It does nothing unless
 * the stored "is3g4g" preference is true. Each notification carries the settings intent built by
 * creatIntent as its tap action.
 */
package com.quadevan.sevenleafgrass.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.quadevan.sevenleafgrass.R;
import com.yu.utils.SharedPreferencesUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The preference defaults to false, so alerts stay off until something stores true under
        // this key.
        boolean is3g4g= (boolean) SharedPreferencesUtils.getParam("is3g4g", false);
        if(is3g4g) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(connectivityManager.TYPE_MOBILE);
            NetworkInfo wifiinfo = connectivityManager.getNetworkInfo(connectivityManager.TYPE_WIFI);
            if ((networkInfo == null || !networkInfo.isConnected()) && !wifiinfo.isConnected()) {
                postNotification(context, "七色水滴", "当前网络不可用!");
                Toast.makeText(context, "网络不可用!",
                        Toast.LENGTH_SHORT).show();
            } else {
                // The Wi‑Fi and mobile checks are independent. With both connected, both toasts
                // show, and the mobile notification replaces the Wi‑Fi one because
                // postNotification always uses id 0.
                if (wifiinfo.isConnected()) {
                    postNotification(context, "七色水滴", "wifi连接中!");
                    Toast.makeText(context, "wifi连接中!",
                            Toast.LENGTH_SHORT).show();
                }
                if (networkInfo != null && networkInfo.isConnected()) {
                    postNotification(context, "七色水滴", "数据流量连接中!!");
                    Toast.makeText(context, "数据流量连接中!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds one notification and posts it under id 0, so each call replaces whatever this
     * receiver posted before.
     */
    public void postNotification(Context context, String title, String content) {
        NotificationManager manage = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single pending intent and refreshes its
        // contents on each call.
        PendingIntent inten = PendingIntent.getActivity(context, 0,
                creatIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(inten);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setTicker("系统网络状态改变提示");
        builder.setOngoing(true);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
        manage.notify(0, notification);
    }

    /**
     * Chooses the settings screen by API level. Above 10 it uses the wireless settings action;
     * otherwise it targets the settings app's wireless component directly with a VIEW action. If
     * parsing the SDK string throws, the exception is printed and null is returned.
     */
    private Intent creatIntent() {
        Intent i = null;
        try {
            String sdkversion = android.os.Build.VERSION.SDK;
            if (Integer.valueOf(sdkversion) > 10) {
                i = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
            } else {
                i = new Intent();
                ComponentName com = new ComponentName("com.android.settings",
                        "com.android.settings.WirelessSettings");
                i.setComponent(com);
                i.setAction("android.intent.action.VIEW");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }
}
