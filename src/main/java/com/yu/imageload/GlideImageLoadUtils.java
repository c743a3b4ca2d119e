package com.yu.imageload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.yu.utils.HttpConnectUtil;

/**
 * Image loading with Glide. The placeholder shows while loading and stays when there is no image.
 * An image may be a full URL, a local path ("/..." or "file://..."), another URI
 * ("android.resource://...", "content://...") or a path relative to the backend's /qssd/.
 */
public class GlideImageLoadUtils {

    private static final String IMAGE_SERVER = "http://203.0.113.10:8399/qssd/";

    /** The model Glide loads for {@code url} (null for no image). */
    private static String model(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return HttpConnectUtil.toServer(url);
        }
        if (url.startsWith("/") || url.contains("://")) {
            return url;
        }
        return HttpConnectUtil.toServer(IMAGE_SERVER + url);
    }

    /** False once the screen that the image is for is destroyed: Glide refuses to load for it. */
    private static boolean onScreen(Context context) {
        return !(context instanceof Activity && ((Activity) context).isDestroyed());
    }

    public static void showImageView(Context context, int placeholder, String url, ImageView imageView) {
        if (!onScreen(context)) {
            return;
        }
        Glide.with(context).load(model(url)).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** Like {@link #showImageView} but without the cross-fade from the placeholder. */
    public static void showImageView2(Context context, int placeholder, String url, ImageView imageView) {
        if (!onScreen(context)) {
            return;
        }
        Glide.with(context).load(model(url)).placeholder(placeholder).error(placeholder).dontAnimate().into(imageView);
    }

    /** The image cut to a circle (centre crop). */
    public static void showImageViewToCircle(Context context, int placeholder, String url, ImageView imageView) {
        if (!onScreen(context)) {
            return;
        }
        Glide.with(context).load(model(url)).asBitmap().centerCrop().placeholder(placeholder).error(placeholder)
                .into(new RoundedTarget(imageView, -1));
    }

    /** The image with rounded corners (centre crop). */
    public static void showImageViewToRound(Context context, int placeholder, String url, ImageView imageView) {
        if (!onScreen(context)) {
            return;
        }
        float radius = 6 * context.getResources().getDisplayMetrics().density;
        Glide.with(context).load(model(url)).asBitmap().centerCrop().placeholder(placeholder).error(placeholder)
                .into(new RoundedTarget(imageView, radius));
    }

    /** A bitmap already in memory; the placeholder when it is null. */
    public static void showBitmap(Context context, int placeholder, Bitmap bitmap, ImageView imageView) {
        Glide.clear(imageView);
        if (bitmap == null) {
            imageView.setImageResource(placeholder);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    /** A bitmap already in memory, cut to a circle; the placeholder when it is null. */
    public static void showCircleBitmap(Context context, int placeholder, Bitmap bitmap, ImageView imageView) {
        Glide.clear(imageView);
        if (bitmap == null) {
            imageView.setImageResource(placeholder);
        } else {
            imageView.setImageDrawable(rounded(imageView, bitmap, -1));
        }
    }

    /** radius < 0: a circle. */
    private static RoundedBitmapDrawable rounded(ImageView view, Bitmap bitmap, float radius) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
        if (radius < 0) {
            drawable.setCircular(true);
        } else {
            drawable.setCornerRadius(radius);
        }
        return drawable;
    }

    private static class RoundedTarget extends BitmapImageViewTarget {
        private final float radius;

        RoundedTarget(ImageView view, float radius) {
            super(view);
            this.radius = radius;
        }

        @Override
        protected void setResource(Bitmap resource) {
            view.setImageDrawable(rounded(view, resource, radius));
        }
    }
}
