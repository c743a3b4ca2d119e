/*
 * Stand-in for GalleryPick (com.yancy.gallerypick): opens the picker with the config set last (written for this app from its callers).
 */
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.content.Intent;

import com.yancy.gallerypick.activity.GalleryPickActivity;

public class GalleryPick {
    private static final GalleryPick INSTANCE = new GalleryPick();
    private GalleryConfig mConfig;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        mConfig = config;
        return this;
    }

    public GalleryConfig getGalleryConfig() {
        return mConfig;
    }

    public void open(Activity activity) {
        activity.startActivity(new Intent(activity, GalleryPickActivity.class));
    }
}
