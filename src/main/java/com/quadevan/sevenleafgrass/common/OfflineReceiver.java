/*
 * Handles a broadcast sent when a request needs a login. It toasts a message chosen by the request
 * URL in the "url" extra, then calls SharedPreferencesUtils.ClearData, opens LoginActivity and
 * empties the HTTP session id.
 */
package com.quadevan.sevenleafgrass.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadevan.sevenleafgrass.login.LoginActivity;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;

public class OfflineReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String url = intent.getStringExtra("url");

        // Like, collect and follow requests get their own prompts. Any other URL, or a missing
        // extra, falls through to the generic not-logged-in or logged-in-elsewhere message.
        if ("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/likeCourse".equals(url)) {
            ToastUtils.showToast("请登陆之后再点赞", 100);
        } else if ("http://203.0.113.10:8399/qssd/api/auth/course/noTourist/collectCourse".equals(url)) {
            ToastUtils.showToast("请登陆之后再收藏", 100);
        } else if ("http://203.0.113.10:8399/qssd/api/auth/sysUser/noTourist/attUser".equals(url)) {
            ToastUtils.showToast("请先登录后再关注", 100);
        } else {
            ToastUtils.showToast("您的账号未登录或已在别处登录", 100);
        }
        //请求未登入,退出登入
        SharedPreferencesUtils.ClearData();

        //跳转登陆页面
        Intent intent1 = new Intent(context, LoginActivity.class);
        // A receiver's context is not an activity, so the new-task flag is needed to start one
        // from it.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);

        HttpConnectUtil.SESSID = "";
    }
}
