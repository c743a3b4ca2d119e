/*
 * Runs every screen's start-up in a fixed order: the subclass's layout, ButterKnife binding, then
 * the three hooks, so the hooks already see bound views. It also owns one lazily created loading
 * dialog, dismissed in onDestroy, and watches every touch in dispatchTouchEvent for a left-edge
 * swipe that finishes the screen.
 */
package com.yu.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.yu.utils.ScreenUtil;

/**
 * Base of the app's screens: shows the layout of {@link #findViewByLayout()}, binds the annotated
 * views, then runs {@link #initView()}, {@link #initData()} and {@link #addListener()}.
 */
public abstract class BaseActivity extends FragmentActivity {

    private ProgressDialog loading;
    private boolean swipeBackEnable = true;
    /**
     * X where a possible back swipe began, or -1 when the press was not near the left edge or the
     * gesture is over.
     */
    private float swipeStartX = -1;
    private float swipeStartY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(findViewByLayout());
        // Binding must follow setContentView, because the views are looked up in the content just
        // set.
        ButterKnife.bind(this);
        initView();
        initData();
        addListener();
    }

    public abstract int findViewByLayout();

    public void initView() {
    }

    public void initData() {
    }

    public void addListener() {
    }

    /** Lets the window draw under a translucent status bar and pads {@code view} below it. */
    public void setImmerseLayout(View view) {
        // The translucent-status flag exists from API 19 on; below that nothing changes and no
        // padding is added.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            view.setPadding(0, ScreenUtil.getStatusBarHeight(this), 0, 0);
        }
    }

    /** Translucent status bar for screens that draw their own top area. */
    public void setImmerseLayout() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Shows the loading dialog; a second call while it shows does nothing. */
    public void startLoading() {
        if (isFinishing()) {
            return;
        }
        // The dialog is created once and reused; later calls only show it again.
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("加载中...");
            loading.setCanceledOnTouchOutside(false);
        }
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    public void stopLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /** A swipe from the left edge to the right closes the screen unless switched off here. */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches go to the views first; the swipe check only watches and never consumes, so the
        // result returned is theirs.
        boolean handled = super.dispatchTouchEvent(ev);
        if (swipeBackEnable) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // The edge is 20 dp, e.g. 60 pixels at density 3; a press further right stores -1
                // and rules out the swipe for this gesture.
                float edge = 20 * getResources().getDisplayMetrics().density;
                swipeStartX = ev.getX() < edge ? ev.getX() : -1;
                swipeStartY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && swipeStartX >= 0) {
                float dx = ev.getX() - swipeStartX;
                // On a 1080-pixel-wide window, a 400-pixel move to the right with 150 pixels of
                // vertical drift closes the screen (400 > 360 and 150 < 200), while a 300-pixel
                // move does not.
                if (dx > getWindow().getDecorView().getWidth() / 3f
                        && Math.abs(ev.getY() - swipeStartY) < dx / 2) {
                    finish();
                }
                swipeStartX = -1;
            }
        }
        return handled;
    }

    public void mystartActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void mystartActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void mystartActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void mystartActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a loading dialog that is still showing before the screen goes away.
        stopLoading();
        super.onDestroy();
    }
}
