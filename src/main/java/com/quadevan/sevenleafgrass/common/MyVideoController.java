/*
 * Builds the overlay from R.layout.my_video_controller in initView, then sends every click through
 * one onClick. The centre button starts playback or defers to a replay listener, the bar's button
 * pauses or resumes, the full-screen view toggles full screen, and any other tap toggles the bar.
 * setPlayState, driven by the player, swaps the cover and button labels for each state and fires
 * the playing listener. setProgress copies position and duration from the player into the bar, and
 * dragging the seek bar seeks back into the player. mShowing, mFadeOut and sDefaultTimeout from
 * the base class decide when the bar hides again.
 */
package com.quadevan.sevenleafgrass.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.devlin_n.videoplayer.controller.BaseVideoController;
import com.devlin_n.videoplayer.player.IjkVideoView;
import com.quadevan.sevenleafgrass.R;

/**
 * The controls the video and live screens lay over their IjkVideoView: the cover picture until
 * the video plays, a centre play button, and a bottom bar (play/pause, position, seek bar, full
 * screen) that a tap on the video shows for a few seconds. setLive() leaves out the position and
 * seek bar; a listener hears each start of playing.
 */
public class MyVideoController extends BaseVideoController implements View.OnClickListener {

    /**
     * Called from setPlayState every time the state becomes STATE_PLAYING. It therefore fires
     * again after each pause and resume, not only on the first start.
     */
    public interface OnPlayingListener {
        void paly();
    }

    private ImageView thumb;
    private TextView startPlay;
    private LinearLayout bottomContainer;
    private TextView playButton;
    private TextView currTime;
    private TextView totalTime;
    private SeekBar seekBar;
    private View.OnClickListener rePlayListener;
    private OnPlayingListener onPlayingListener;
    /**
     * Set only by setLive and never cleared. Once it is true, setProgress stops reading the player
     * and updating the position and seek bar.
     */
    private boolean isLive;

    public MyVideoController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_video_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        thumb = (ImageView) controllerView.findViewById(R.id.thumb);
        startPlay = (TextView) controllerView.findViewById(R.id.start_play);
        bottomContainer = (LinearLayout) controllerView.findViewById(R.id.bottom_container);
        playButton = (TextView) controllerView.findViewById(R.id.iv_play);
        currTime = (TextView) controllerView.findViewById(R.id.curr_time);
        totalTime = (TextView) controllerView.findViewById(R.id.total_time);
        seekBar = (SeekBar) controllerView.findViewById(R.id.seekBar);
        // Both buttons and the full-screen view share this class as listener. onClick tells the
        // buttons apart by identity and the full-screen view by its id.
        startPlay.setOnClickListener(this);
        playButton.setOnClickListener(this);
        controllerView.findViewById(R.id.fullscreen).setOnClickListener(this);
        // The controller's own view also takes clicks, so a tap anywhere else on the video falls
        // through to the last branches of onClick and toggles the bar.
        setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags by the user seek the player. Updates made by setProgress carry
                // fromUser false, so redrawing the bar never seeks the player in a loop.
                if (fromUser && mediaPlayer != null) {
                    // Maps the bar's place to milliseconds, widened to long before multiplying.
                    // Example: duration 3,600,000 ms, progress 800 and max 1000 give
                    // 2,880,000,000, which is past the int range. Divided by 1000 in long
                    // arithmetic, that seeks to 2,880,000 ms.
                    mediaPlayer.seekTo((int) ((long) mediaPlayer.getDuration() * progress / bar.getMax()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Cancels the pending auto-hide while the thumb is held, so the bar cannot vanish
                // in the middle of a drag.
                removeCallbacks(mFadeOut);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Restarts the hide timer from the moment the finger lifts.
                postDelayed(mFadeOut, sDefaultTimeout);
            }
        });
    }

    public ImageView getThumb() {
        return thumb;
    }

    /** Taken instead of playing when the centre play button is pressed. */
    public void setRePlayButtonClickListener(View.OnClickListener listener) {
        // Passing null restores the default, in which the centre button starts the player
        // directly.
        rePlayListener = listener;
    }

    /**
     * Touches the views that initView found, so it must run after initView. Position and total go
     * GONE, but the seek bar is only INVISIBLE and still keeps its space in the bar's layout.
     */
    public void setLive() {
        isLive = true;
        currTime.setVisibility(GONE);
        totalTime.setVisibility(GONE);
        seekBar.setVisibility(INVISIBLE);
    }

    public void setOnPlayingListener(OnPlayingListener listener) {
        onPlayingListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == startPlay) {
            if (rePlayListener != null) {
                rePlayListener.onClick(v);
            } else if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } else if (v == playButton) {
            doPauseResume();
        } else if (v.getId() == R.id.fullscreen) {
            doStartStopFullScreen();
        } else if (mShowing) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public void show() {
        // In the idle state nothing has been loaded, so a tap leaves the bar hidden.
        if (currentPlayState == IjkVideoView.STATE_IDLE) {
            return;
        }
        bottomContainer.setVisibility(VISIBLE);
        mShowing = true;
        // Removing any pending hide before posting a new one gives each tap the full timeout,
        // instead of letting an earlier hide cut the bar short.
        removeCallbacks(mFadeOut);
        postDelayed(mFadeOut, sDefaultTimeout);
    }

    @Override
    public void hide() {
        bottomContainer.setVisibility(GONE);
        mShowing = false;
    }

    @Override
    public void setPlayState(int playState) {
        // The base class handles the new state first; the overlay changes below come after it.
        super.setPlayState(playState);
        switch (playState) {
            case IjkVideoView.STATE_PLAYING:
                thumb.setVisibility(GONE);
                startPlay.setVisibility(GONE);
                // While playing, the button offers pause (暂停). In the paused state and in every
                // stopped state it offers play (播放).
                playButton.setText("暂停");
                if (onPlayingListener != null) {
                    onPlayingListener.paly();
                }
                break;
            case IjkVideoView.STATE_PAUSED:
                playButton.setText("播放");
                break;
            // Idle, completed and error all return the overlay to its starting look: cover and
            // centre button shown, bar hidden.
            case IjkVideoView.STATE_IDLE:
            case IjkVideoView.STATE_PLAYBACK_COMPLETED:
            case IjkVideoView.STATE_ERROR:
                thumb.setVisibility(VISIBLE);
                startPlay.setVisibility(VISIBLE);
                playButton.setText("播放");
                hide();
                break;
        }
    }

    @Override
    protected int setProgress() {
        // A live stream has no position worth showing, and with no player there is nothing to
        // read. Both cases return 0 and leave the bar untouched.
        if (mediaPlayer == null || isLive) {
            return 0;
        }
        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        // A duration of 0 or less would divide by zero, so the seek bar and total time keep their
        // old values while the current time still updates.
        if (duration > 0) {
            // Example: position 30,000 ms of 120,000 with max 1000 gives 30,000 × 1000 / 120,000 =
            // 250. The long cast keeps the product from overflowing on long videos.
            seekBar.setProgress((int) ((long) position * seekBar.getMax() / duration));
            totalTime.setText(stringForTime(duration));
        }
        currTime.setText(stringForTime(position));
        return position;
    }
}
