/*
 * Singleton holding the application context, used only to derive the FileProvider authority for
 * the gallery library's camera option; initSelectPic returns a GalleryConfig that the caller hands
 * to the library.
 */
package com.yu.picture;

import android.content.Context;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.ArrayList;

/** Builds the gallery picker's settings for choosing several pictures (camera offered too). */
public class SelectPicUtils {

    /**
     * Created lazily by getInstance and kept for the process; context arguments passed to later
     * calls are ignored.
     */
    private static SelectPicUtils instance;
    private final Context context;

    private SelectPicUtils(Context context) {
        this.context = context;
    }

    public static SelectPicUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SelectPicUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Settings for picking up to {@code max} pictures, {@code selected} (paths) already ticked;
     * the picks go to {@code callBack}.
     */
    public GalleryConfig initSelectPic(ArrayList<String> selected, int max, IHandlerCallBack callBack) {
        // Same authority as PictureActivity uses (package name + ".myfileprovider"); multiSelect
        // caps the number of picks at max.
        return new GalleryConfig.Builder()
                .iHandlerCallBack(callBack)
                .provider(context.getPackageName() + ".myfileprovider")
                .pathList(selected)
                .multiSelect(true, max)
                .isShowCamera(true)
                .build();
    }
}
