/*
 * Stand-in for GalleryPick (com.yancy.gallerypick): what the picker tells the screen that opened it (written for this app from its callers).
 */
package com.yancy.gallerypick.inter;

import java.util.List;

public interface IHandlerCallBack {

    void onStart();

    /** The whole selection: the paths already chosen, then the new ones, up to the config's maximum. */
    void onSuccess(List<String> photoList);

    void onCancel();

    /** After onSuccess, onCancel or onError. */
    void onFinish();

    void onError();
}
