/*
 * Stand-in for dkplayer (com.devlin_n.videoplayer): a player view that hands the playing on to
 * android.widget.VideoView, with a BaseVideoController laid over the video and told each play
 * state; it can go full screen (landscape, over the whole window) and follow the device's rotation
 * (written for this app from its callers).
 */
package com.devlin_n.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.devlin_n.videoplayer.controller.BaseVideoController;
import com.devlin_n.videoplayer.util.WindowUtil;

public class IjkVideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    /** Screen scale that stretches the video over the whole view; any other keeps its aspect ratio. */
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;

    private final FrameLayout mPlayerContainer;
    private final VideoView mVideoView;
    private BaseVideoController mController;
    private OrientationEventListener mOrientationListener;
    private String mUrl;
    private int mScreenScale;
    private int mCurrentState = STATE_IDLE;
    private boolean mFullScreen;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPlayerContainer = new FrameLayout(context);
        mPlayerContainer.setBackgroundColor(Color.BLACK);
        // Playing goes through Android's VideoView and MediaPlayer here, so a stream that
        // MediaPlayer cannot open, such as RTMP, ends in STATE_ERROR, unlike dkplayer's
        // IjkVideoView, which plays through ijkplayer.
        mVideoView = new VideoView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                if (mScreenScale == SCREEN_SCALE_MATCH_PARENT) {
                    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        };
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // start() has asked the VideoView to play, which it does right after this.
                setPlayState(STATE_PREPARED);
                setPlayState(STATE_PLAYING);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlayState(STATE_PLAYBACK_COMPLETED);
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setPlayState(STATE_ERROR);
                return true;
            }
        });
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    setPlayState(STATE_BUFFERING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    setPlayState(STATE_BUFFERED);
                }
                return false;
            }
        });
        mPlayerContainer.addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Goes full screen when the device is turned on its side, and back when it is upright. */
    public IjkVideoView autoRotate() {
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(getContext()) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if (orientation == ORIENTATION_UNKNOWN) {
                        return;
                    }
                    if ((orientation >= 80 && orientation <= 100) || (orientation >= 260 && orientation <= 280)) {
                        startFullScreen();
                    } else if (orientation <= 10 || orientation >= 350) {
                        stopFullScreen();
                    }
                }
            };
        }
        mOrientationListener.enable();
        return this;
    }

    public IjkVideoView setUrl(String url) {
        mUrl = url;
        return this;
    }

    /** The app's controller shows no title. */
    public IjkVideoView setTitle(String title) {
        return this;
    }

    public IjkVideoView setVideoController(BaseVideoController controller) {
        if (mController != null) {
            mPlayerContainer.removeView(mController);
        }
        mController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setPlayState(mCurrentState);
            mPlayerContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    public IjkVideoView setScreenScale(int screenScale) {
        mScreenScale = screenScale;
        mVideoView.requestLayout();
        return this;
    }

    /** Opens the URL and plays it; after a pause or the end, plays on or again. No URL: nothing. */
    public void start() {
        if (mCurrentState == STATE_IDLE || mCurrentState == STATE_ERROR) {
            if (TextUtils.isEmpty(mUrl)) {
                return;
            }
            setPlayState(STATE_PREPARING);
            mVideoView.setVideoURI(Uri.parse(mUrl));
            mVideoView.start();
        } else if (mCurrentState != STATE_PREPARING && mCurrentState != STATE_PREPARED) {
            mVideoView.start();
            setPlayState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (mCurrentState == STATE_PLAYING || mCurrentState == STATE_BUFFERING || mCurrentState == STATE_BUFFERED) {
            mVideoView.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    /** Plays on after pause(). */
    public void resume() {
        if (mCurrentState == STATE_PAUSED) {
            mVideoView.start();
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        stopFullScreen();
        mVideoView.stopPlayback();
        setPlayState(STATE_IDLE);
    }

    /** This stand-in never opens the floating window, so there is none to close. */
    public void stopFloatWindow() {
    }

    /** Leaves full screen; false when it was not. */
    public boolean onBackPressed() {
        if (mFullScreen) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    public int getDuration() {
        return mVideoView.getDuration();
    }

    public int getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    public void seekTo(int position) {
        mVideoView.seekTo(position);
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    public void startFullScreen() {
        Activity activity = WindowUtil.scanForActivity(getContext());
        if (mFullScreen || activity == null) {
            return;
        }
        mFullScreen = true;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        movePlayer((ViewGroup) activity.findViewById(android.R.id.content));
    }

    public void stopFullScreen() {
        Activity activity = WindowUtil.scanForActivity(getContext());
        if (!mFullScreen || activity == null) {
            return;
        }
        mFullScreen = false;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        movePlayer(this);
    }

    /** Moving the video's surface restarts the VideoView, so it goes on from where it was. */
    private void movePlayer(ViewGroup parent) {
        int position = mVideoView.getCurrentPosition();
        boolean playing = mVideoView.isPlaying();
        ((ViewGroup) mPlayerContainer.getParent()).removeView(mPlayerContainer);
        parent.addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVideoView.seekTo(position);
        if (playing) {
            mVideoView.start();
        }
    }

    private void setPlayState(int state) {
        mCurrentState = state;
        if (mController != null) {
            mController.setPlayState(state);
        }
    }
}
