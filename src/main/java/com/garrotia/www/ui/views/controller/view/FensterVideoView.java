/*
 * Extends VideoView so that the loading indicator and the controller's play button follow the
 * player. A prepared listener installed on the superclass in the constructor records the video's
 * pixel size, hides loading, and then passes the event on to whatever listener the caller set. An
 * info listener shows loading when buffering starts and hides it when buffering ends or the first
 * frame renders. start, pause and stopVideo act first and then refresh the attached controller's
 * button.
 */
package com.garrotia.www.ui.views.controller.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.garrotia.www.ui.views.controller.VideoControllerListener;

/**
 * A VideoView that plays a video from its URL, knows the video's size once prepared, drives an
 * H5MediaController and tells its play-state listener when loading starts and ends.
 */
public class FensterVideoView extends VideoView {

    /**
     * Both sizes stay 0 until preparation finishes, so the getters return 0 before that.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private VideoControllerListener playStateListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private H5MediaController controller;

    public FensterVideoView(Context context) {
        this(context, null);
    }

    public FensterVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This calls super directly because the override below only stores the caller's listener.
        // Going through the override would never register this wrapper, so the size and the
        // loading callback would never be set.
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoWidth = mp.getVideoWidth();
                mVideoHeight = mp.getVideoHeight();
                if (playStateListener != null) {
                    playStateListener.hideLoading();
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
            }
        });
        setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (playStateListener == null) {
                    return false;
                }
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    playStateListener.showLoading();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END
                        || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    playStateListener.hideLoading();
                }
                // The event is never reported as handled; this listener only watches the buffering
                // and rendering codes.
                return false;
            }
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        // Kept for the wrapper, which calls it after the size is stored and loading is hidden. A
        // later call replaces the earlier listener.
        this.preparedListener = listener;
    }

    public void setOnPlayStateListener(VideoControllerListener listener) {
        this.playStateListener = listener;
    }

    public void setMediaController(H5MediaController controller) {
        this.controller = controller;
        // Links the two objects both ways, so the controller's buttons drive this view and this
        // view's overrides refresh the controller. A null controller throws here because it is
        // dereferenced.
        controller.setMediaPlayer(this);
    }

    /**
     * Starts loading the video at that URL; it plays when the prepared listener starts it.
     */
    public void setVideo(String url) {
        setVideoURI(Uri.parse(url));
    }

    public void stopVideo() {
        stopPlayback();
        if (controller != null) {
            // stopPlayback leaves isPlaying false, so the button returns to the play icon.
            controller.updatePlayButton();
        }
    }

    @Override
    public void start() {
        super.start();
        if (controller != null) {
            controller.updatePlayButton();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (controller != null) {
            controller.updatePlayButton();
        }
    }

    public int getmVideoWidth() {
        return mVideoWidth;
    }

    public int getmVideoHeight() {
        return mVideoHeight;
    }
}
