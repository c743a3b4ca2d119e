/*
 * Stand-in for dkplayer (com.devlin_n.videoplayer): the base of the controls laid over an
 * IjkVideoView. The player hands it each play state (IjkVideoView.STATE_*); while playing it calls
 * setProgress() about once a second
 * (written for this app from its callers).
 */
package com.devlin_n.videoplayer.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.devlin_n.videoplayer.player.IjkVideoView;

import java.util.Locale;

public abstract class BaseVideoController extends FrameLayout {
    /** The inflated getLayoutId(). */
    protected View controllerView;
    protected IjkVideoView mediaPlayer;
    protected boolean mShowing;
    protected int sDefaultTimeout = 4000;
    protected int currentPlayState = IjkVideoView.STATE_IDLE;

    /** Calls hide(); post it delayed by sDefaultTimeout from show(). */
    protected final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    protected final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int position = setProgress();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                postDelayed(this, 1000 - (position % 1000));
            }
        }
    };

    /** Calls initView(), so a subclass's fields set there must not have initialisers. */
    public BaseVideoController(Context context) {
        super(context);
        initView();
    }

    protected void initView() {
        controllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        setClickable(true);
    }

    /** The controls' layout, inflated into this view. */
    protected abstract int getLayoutId();

    public void show() {
    }

    public void hide() {
    }

    public void setPlayState(int playState) {
        currentPlayState = playState;
        if (playState == IjkVideoView.STATE_PLAYING) {
            removeCallbacks(mShowProgress);
            post(mShowProgress);
        }
    }

    public void setMediaPlayer(IjkVideoView mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    protected void doPauseResume() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    protected void doStartStopFullScreen() {
        if (mediaPlayer.isFullScreen()) {
            mediaPlayer.stopFullScreen();
        } else {
            mediaPlayer.startFullScreen();
        }
    }

    /** Shows the play position; returns it in milliseconds. */
    protected int setProgress() {
        return 0;
    }

    protected String stringForTime(int timeMs) {
        int seconds = timeMs / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60 % 60, seconds % 60);
    }
}
