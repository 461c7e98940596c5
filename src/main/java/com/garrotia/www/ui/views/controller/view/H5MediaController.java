/*
 * Builds, in code, a horizontal bar holding a play/pause button, a seek bar that takes the
 * remaining width, and a full-screen button. These are bound to the FensterVideoView given through
 * setMediaPlayer. A click on the play button starts or pauses the player, and the player's
 * overrides call updatePlayButton back. Releasing the seek bar converts its 0–1000 scale into
 * milliseconds and seeks, unless the FullScreenListener intercepts. show starts a repeating
 * half-second progress refresh and hide stops it; each one tells the ViewSetupListener.
 */
package com.garrotia.www.ui.views.controller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.garrotia.www.R;
import com.garrotia.www.ui.views.controller.listener.ViewSetupListener;

/**
 * The bar under a playing video: play/pause, a seek bar and the full-screen button. While shown it
 * follows the playback position every half second.
 */
public class H5MediaController extends LinearLayout {

    /**
     * Hears the full-screen button and may refuse a seek (return true) to that position.
     */
    public interface FullScreenListener {
        /**
         * Receives the button itself, so the listener can swap its image for the new mode.
         */
        void onFullScreenToggle(ImageButton fullScreenButton);

        /**
         * position is the target in milliseconds. Returning true cancels the seek; returning false
         * lets seekTo run.
         */
        boolean onVideoIntercept(int position);
    }

    private final ImageButton playButton;
    private final SeekBar seekBar;
    private final ImageButton fullScreenButton;
    private FensterVideoView player;
    private FullScreenListener mFullScreenListener;
    private ViewSetupListener visibilityListener;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Requiring a duration above zero keeps the division from running before the video is
            // prepared or while its length is unknown.
            if (player != null && player.getDuration() > 0) {
                // Maps the position onto the 0–1000 scale: 30000 ms into a 120000 ms video gives
                // 1000*30000/120000 = 250. The 1000L makes the product a long, because 1000 times
                // a position past about 35 minutes would overflow an int.
                seekBar.setProgress((int) (1000L * player.getCurrentPosition() / player.getDuration()));
            }
            // The runnable reposts itself only while the bar is visible, so the loop ends by
            // itself once the view is no longer VISIBLE.
            if (getVisibility() == VISIBLE) {
                postDelayed(this, 500);
            }
        }
    };

    public H5MediaController(Context context) {
        this(context, null);
    }

    public H5MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        playButton = new ImageButton(context);
        playButton.setBackgroundColor(0);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        seekBar = new SeekBar(context);
        // Both progressUpdater and onStopTrackingTouch convert with this 1000-step scale, which
        // gives tenth-of-a-percent resolution.
        seekBar.setMax(1000);
        fullScreenButton = new ImageButton(context);
        fullScreenButton.setBackgroundColor(0);
        fullScreenButton.setImageResource(R.mipmap.h5_fullscreen);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 lets the seek bar fill whatever space the two buttons leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // The icon is not changed here, because FensterVideoView's start and pause
                // overrides call updatePlayButton.
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
            }
        });
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFullScreenListener != null) {
                    mFullScreenListener.onFullScreenToggle(fullScreenButton);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player == null) {
                    return;
                }
                // Seeks only when the finger lifts, not during the drag. Example: progress 250 on
                // a 120000 ms video gives 120000*250/1000 = 30000 ms, and the long cast keeps the
                // product from overflowing.
                int position = (int) ((long) player.getDuration() * seekBar.getProgress() / 1000);
                if (mFullScreenListener == null || !mFullScreenListener.onVideoIntercept(position)) {
                    player.seekTo(position);
                }
            }
        });
    }

    /**
     * Called by FensterVideoView.setMediaController. Until then player is null, so taps and seeks
     * return early and the icon stays on play.
     */
    void setMediaPlayer(FensterVideoView player) {
        this.player = player;
    }

    void updatePlayButton() {
        playButton.setImageResource(player != null && player.isPlaying()
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public void setmFullScreenListener(FullScreenListener listener) {
        this.mFullScreenListener = listener;
    }

    public void setVisibilityListener(ViewSetupListener listener) {
        this.visibilityListener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
        updatePlayButton();
        // Removing the pending run first keeps repeated show calls from starting a second loop
        // beside the one already running.
        removeCallbacks(progressUpdater);
        post(progressUpdater);
        if (visibilityListener != null) {
            visibilityListener.setControllerVisible(true);
        }
    }

    public void hide() {
        setVisibility(GONE);
        // Stops the loop at once rather than waiting for the runnable to notice the GONE state.
        removeCallbacks(progressUpdater);
        if (visibilityListener != null) {
            visibilityListener.setControllerVisible(false);
        }
    }
}
