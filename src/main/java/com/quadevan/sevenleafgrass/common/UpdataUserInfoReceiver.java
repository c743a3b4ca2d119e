/*
 * Copies the stored user id, name and head image into RongIM's current user and its user info
 * cache whenever the broadcast arrives.
 */
package com.quadevan.sevenleafgrass.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.yu.utils.SharedPreferencesUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 更新用户信息广播
 */
public class UpdataUserInfoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The empty-string defaults mean the user info is still built when nothing is stored, with
        // an empty id, name and image URI.
        String u_id = (String) SharedPreferencesUtils.getParam("userId", "");
        String u_name = (String) SharedPreferencesUtils.getParam("userName", "");
        String u_img = (String) SharedPreferencesUtils.getParam("headImg", "");
        UserInfo userInfo = new UserInfo(u_id, u_name, Uri.parse(u_img));
        RongIM.getInstance().setCurrentUserInfo(userInfo);
        RongIM.getInstance().refreshUserInfoCache(userInfo);
    }
}
