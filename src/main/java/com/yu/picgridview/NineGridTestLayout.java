/*
 * Subclass of NineGridLayout that supplies only the image-loading step: each cell's ImageView gets
 * its URL through GlideImageLoadUtils, with R.drawable.ic_stub passed along as the stub picture.
 */
package com.yu.picgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quadevan.sevenleafgrass.R;
import com.yu.imageload.GlideImageLoadUtils;

/** The app's picture grid: cells are loaded through GlideImageLoadUtils. */
public class NineGridTestLayout extends NineGridLayout {

    public NineGridTestLayout(Context context) {
        super(context);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void displayImage(ImageView imageView, String url) {
        GlideImageLoadUtils.showImageView(getContext(), R.drawable.ic_stub, url, imageView);
    }
}
