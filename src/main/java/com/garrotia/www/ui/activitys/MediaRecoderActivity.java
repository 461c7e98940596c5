/*
 * Records a voice clip as MP3 while a button is held, plays it back with a seconds countdown, and
 * uploads it; it can also play the clip already stored on the user's profile. updateRecordState
 * reads the saved user data and picks one of two states: the remote clip, which streams through
 * preparePlayer and locks recording, or an empty state with recording enabled. A long press starts
 * the recorder and a per-second timer, and lifting the finger stops both, keeps the elapsed
 * seconds and prepares the local file for playback. Timers run off the main thread and only post
 * message codes to timerHandler, which updates the views and the shared countdown counter. Saving
 * uploads the file, then sends the returned URL to the server; after the user confirms success,
 * the URL is stored in the user data and the screen is refreshed.
 */
package com.garrotia.www.ui.activitys;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.czt.mp3recorder.MP3Recorder;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.UpdateUserInfo;
import com.garrotia.www.bean.UserInfo;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.manager.UploadPicManager;
import com.garrotia.www.ui.views.GifView;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.SerializationUtils;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Callback;
import retrofit2.Response;

public class MediaRecoderActivity extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    @BindView(R.id.back_iv)
    RelativeLayout mBackIv;
    @BindView(R.id.complete_tv)
    TextView mCompleteTv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.share_iv)
    ImageView mShareIv;
    @BindView(R.id.jumpmusic_iv)
    ImageView mJumpMusicIv;
    @BindView(R.id.recode_again_ll)
    LinearLayout mRecodeAgainLl;
    @BindView(R.id.jumpmusic_gif)
    GifView mJumpGif;
    @BindView(R.id.start_to_recorde_tv)
    TextView mStartRecordTv;
    @BindView(R.id.clickstatus_iv)
    ImageView mClickStatusIv;
    @BindView(R.id.restart_record_tv)
    TextView mReStartTv;
    @BindView(R.id.playvoice_iv)
    ImageView mPlayVoiceIv;
    @BindView(R.id.save_record_tv)
    TextView mSaveRecordTv;
    @BindView(R.id.record_total_time_tv)
    TextView mTotalTimeTv;

    /**
     * Created anew on each long press, writing into audioFile.
     */
    private MP3Recorder mp3Recorder;
    private Timer recordTimer;
    private Timer playTimer;
    private Timer remotePlayTimer;
    private File audioFile;
    /**
     * Set to listen by a long press and to waiting once the finger lifts; onTouch acts only while
     * it is listen.
     */
    private String recordState;
    /**
     * Replaced on each preparePlayer call and set to null on re-record.
     */
    private MediaPlayer mediaPlayer;
    private int durationMs;
    /**
     * True while the screen plays the profile's uploaded clip rather than the local file. It
     * chooses the data source in preparePlayer and which timer startPlayback uses.
     */
    private boolean hasRemoteAudio = false;
    private UserInfo.DataBean userData;
    /**
     * Relative path of the profile clip, appended to the fixed base URL when streaming.
     */
    private String audioPath;

    /**
     * Shared seconds counter: it counts up from 0 while recording and down from recordSeconds
     * during playback, so only one of these may run at a time.
     */
    private int countdown = 0;
    /**
     * Length of the current clip in whole seconds. It comes from the tick count when recording
     * stops, or from the player's duration for a remote clip.
     */
    private int recordSeconds;

    /**
     * Created on the activity's thread, so the Timer threads reach the views only through message
     * codes: 10 is a recording tick, 20 a local playback tick and 30 a remote playback tick.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // With ticks at 0 s, 1 s, 2 s and 3 s before release, the hint shows 0 through 3
                // and countdown ends at 4, which stopRecording keeps as the length.
                case 10:
                    String recordtoTvhint = getString(R.string.startrecorde);
                    mStartRecordTv.setText(String.format(recordtoTvhint, countdown));
                    countdown++;
                    break;
                case 20:
                    // The label is set before the check, so it can read -1s for an instant until
                    // the restore below overwrites it. With recordSeconds 3 the label reads 3, 2,
                    // 1, 0, then returns to 3s and the play button is enabled again.
                    mTotalTimeTv.setText(countdown + "s");
                    if (countdown < 0) {
                        playTimer.cancel();
                        //恢复原来的录音总时长
                        mTotalTimeTv.setText(recordSeconds + "s");
                        countdown = recordSeconds;
                        mPlayVoiceIv.setEnabled(true);
                        return;
                    }
                    --countdown;
                    break;
                // Same countdown as case 20, but it cancels the separate remote timer.
                case 30:
                    mTotalTimeTv.setText(countdown + "s");
                    if (countdown < 0) {
                        remotePlayTimer.cancel();
                        //恢复原来的录音总时长
                        mTotalTimeTv.setText(recordSeconds + "s");
                        countdown = recordSeconds;
                        mPlayVoiceIv.setEnabled(true);
                        return;
                    }
                    --countdown;
                    break;
            }
        }
    };
    /**
     * Called from Timer threads; codes other than 10, 20 and 30 are dropped.
     */
    private void sendTimerMessage(int what) {
        if (what == 10)
            timerHandler.sendEmptyMessage(10);
        else if (what == 20)
            timerHandler.sendEmptyMessage(20);
        else if (what == 30)
            timerHandler.sendEmptyMessage(30);
    }
    /**
     * Sends an uploaded file URL to the server. The local user data changes only after a 200 reply
     * and the user pressing OK in the dialog.
     */
    private void uploadAudio(final String audioUrl) {
        RetrofitManager.getInstance().getApiService().updateAudioUrl(audioUrl).enqueue(new Callback<UpdateUserInfo>() {
            @Override
            public void onFailure(retrofit2.Call<UpdateUserInfo> call, Throwable t) {
                ErrorHelper.handleError(t);
            }

            @Override
            public void onResponse(retrofit2.Call<UpdateUserInfo> call, Response<UpdateUserInfo> response) {
                UpdateUserInfo info = response.body();
                // A reply without a body, as Retrofit gives for a non-success HTTP status, ends
                // here with only a log entry.
                if(info == null){
                    Log.e("MediaRecoderActivity", "onResponse: ", new Throwable("info is null"));
                    return;
                }
                if (info.code == 200) {
                    DialogUtils.showPaySuccessDialog(MediaRecoderActivity.this, "上传成功", "确定", new DialogUtils.OkCallback() {
                        @Override
                        public void onOk() {
                            //修改后续的localdata 并刷新对应的view
                            userData.setAudioUrl(audioUrl);
                            // The user data is serialized before updateRecordState reloads it and
                            // prepares the player for the new clip.
                            SerializationUtils.serialize(userData);
                            updateRecordState();
                        }
                    });
                } else if (info.code == 213) {
                    // Code 213 sends the user to the pre-login screen; any other code shows the
                    // server's message.
                    NavigationUtils.startActivity(MediaRecoderActivity.this, PreLoginActivity.class);
                } else {
                    DialogUtils.showMessageDialog(MediaRecoderActivity.this, info.message);
                }
                Log.d("MediaRecoderActivity", "onResponse() returned: " + info.code + info.message);

            }
        });
    }
    /**
     * Reloads the user data from preferences and sets up the screen for it. hasRemoteAudio is only
     * set to true here, so a value that is already true stays true when the URL is empty. Save is
     * disabled in both branches because nothing new has been recorded yet.
     */
    private void updateRecordState() {
        userData = (UserInfo.DataBean) SerializationUtils.deserialize(PreferenceStore.getInstance(MediaRecoderActivity.this).getString("userData"));
        audioPath = userData.getAudioUrl();
        if (!TextUtils.isEmpty(audioPath))
            hasRemoteAudio = true;
        if (hasRemoteAudio) {
            mRecodeAgainLl.setVisibility(View.VISIBLE);
            mJumpMusicIv.setVisibility(View.GONE);
            setRecordEnabled(false);
            preparePlayer();
        } else {
            mRecodeAgainLl.setVisibility(View.GONE);
            mJumpMusicIv.setVisibility(View.VISIBLE);
            setRecordEnabled(true);
        }
        mSaveRecordTv.setEnabled(false);
        mSaveRecordTv.setSelected(false);
    }
    /**
     * Each call builds a fresh player with this activity as its prepared, completion and buffering
     * listener. A remote clip prepares asynchronously, so its length arrives in onPrepared. A
     * local file is prepared synchronously, and only when it exists and is non-empty; otherwise
     * the player stays unprepared.
     */
    private void preparePlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        if (hasRemoteAudio){
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource("http://images.example/" + audioPath);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (audioFile.exists() && audioFile.length() > 0) {
                try {
                    //如果多次保存，这里需要告诉播放源已经更改
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(this, Uri.fromFile(audioFile));
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The play button stays disabled until the countdown passes 0 or playback completes. The first
     * tick fires at once, so the full total is shown first. Playback completing can enable the
     * button before the last countdown ends, so a countdown still running is stopped first.
     */
    private void startPlayback() {
        //停用播放按钮  播放完恢复
        mPlayVoiceIv.setEnabled(false);
        // Both branches restart the countdown from the clip length.
        countdown = recordSeconds;
        if (!hasRemoteAudio) {
            // Cancelling any earlier timer and dropping its queued ticks keeps two countdowns from
            // decrementing the shared counter.
            if (playTimer != null) {
                playTimer.cancel();
            }
            timerHandler.removeMessages(20);
            playTimer = new Timer();
            playTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendTimerMessage(20);
                }
            },0,1000);
            try {
                // A failure to start is only logged; the countdown timer has already begun and
                // keeps running.
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Same restart as above, for the remote timer.
            if (remotePlayTimer != null) {
                remotePlayTimer.cancel();
            }
            timerHandler.removeMessages(30);
            remotePlayTimer = new Timer();
            remotePlayTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendTimerMessage(30);
                }
            },0,1000);
            try {
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases the player and recorder and cancels all three timers. Removing every queued message
     * keeps ticks that were already posted from touching views after destruction.
     */
    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        if (mp3Recorder != null) {
            mp3Recorder.stop();
        }
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        if (playTimer != null) {
            playTimer.cancel();
        }
        if (remotePlayTimer != null) {
            remotePlayTimer.cancel();
        }
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    /**
     * Rewinds so the next play starts from the beginning; the countdown timer stops on its own
     * once it passes 0.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        //恢复暂停的播放按钮
        mPlayVoiceIv.setEnabled(true);
        if (mediaPlayer != null)
            mediaPlayer.seekTo(0);
    }

    /**
     * Only remote clips take their length from the player. Integer division runs before 0.5 is
     * added, so 3700 ms gives 3 seconds.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (hasRemoteAudio) {
            durationMs = mediaPlayer.getDuration();
            recordSeconds = (int) (durationMs / 1000 + 0.5);
            countdown = recordSeconds;
            mTotalTimeTv.setText(recordSeconds + "s");
        }
    }

    /**
     * A long press starts a take: it swaps the button image, shows the animation and counting
     * hint, then marks the state listen so that the next finger-up in onTouch stops the recording.
     */
    @Override
    public boolean onLongClick(View v) {

        mClickStatusIv.setImageResource(R.mipmap.pressedstatus);
        mJumpMusicIv.setVisibility(View.GONE);
        mJumpGif.setVisibility(View.VISIBLE);
        mStartRecordTv.setVisibility(View.VISIBLE);
        startRecording();
        recordState = "listen";
        return true;
    }

    /**
     * countdown is 0 here after setRecordEnabled(true), so the first tick, fired at once, shows 0.
     */
    private void startRecording() {
        mp3Recorder = new MP3Recorder(audioFile);
        try {
            mp3Recorder.start();
            //录制计时
            recordTimer = new Timer();
            recordTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendTimerMessage(10);
                }
            },0,1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopRecording() {
        // No timer is made when the recorder fails to start.
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        // The tick count becomes the clip length, and clearing hasRemoteAudio makes the next
        // preparePlayer load the local file.
        recordSeconds = countdown;
        mp3Recorder.stop();
        mTotalTimeTv.setText(recordSeconds+"s");
        hasRemoteAudio = false;
    }

    /**
     * Consumes every event while a take is recording; otherwise it returns false so the normal
     * long-press handling can run.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        boolean consumed;
        if (!TextUtils.isEmpty(recordState) && recordState.equals("listen")) {
            consumed = true;
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    //设置背景
                    setRecordEnabled(false);
                    mRecodeAgainLl.setVisibility(View.VISIBLE);
                    mJumpGif.setVisibility(View.GONE);
                    mStartRecordTv.setVisibility(View.GONE);
                    mSaveRecordTv.setSelected(true);
                    mSaveRecordTv.setEnabled(true);
                    // stopRecording must run before preparePlayer, because it clears
                    // hasRemoteAudio so that the local file is chosen.
                    stopRecording();
                    recordState = "waiting";
                    preparePlayer();
                    break;
                default:
                    break;
            }
        } else {
            consumed = false;
        }

        return consumed;
    }

    @Override
    public void onClick(View v) {
        // The branches are separate ifs, each matched by view identity.
        if (v == mBackIv)
            finish();
        // Re-record stops playback and returns the screen to the recordable state.
        // setRecordEnabled(true) also resets countdown to 0 for the new take.
        if (v == mReStartTv) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mPlayVoiceIv.setEnabled(true);
            }
            // The playback countdown shares the seconds counter with the next take, so it stops.
            if (playTimer != null) {
                playTimer.cancel();
            }
            if (remotePlayTimer != null) {
                remotePlayTimer.cancel();
            }
            timerHandler.removeMessages(20);
            timerHandler.removeMessages(30);
            //ui恢复 runtime 改变 保存状态
            mRecodeAgainLl.setVisibility(View.GONE);
            mJumpMusicIv.setVisibility(View.VISIBLE);
            setRecordEnabled(true);
            hasRemoteAudio = false;
            mSaveRecordTv.setSelected(false);
            mSaveRecordTv.setEnabled(false);
            // The next finger-up after a new take builds a fresh player in preparePlayer.
            mediaPlayer = null;
        }
        if (v == mPlayVoiceIv) {
            startPlayback();
        }
        // An upload starts only when the recorded file exists and holds data. The result arrives
        // in the callback, where an empty URL counts as failure.
        if (v == mSaveRecordTv) {
            if (audioFile.exists() && audioFile.length() > 0) {
                UploadPicManager uploadPicManager = UploadPicManager.getInstance();
                uploadPicManager.fetchTokenAndUpload(Uri.fromFile(audioFile));
                uploadPicManager.setCallback(new UploadPicManager.UploadCallback() {
                    @Override
                    public void onProgress(String url, double progress) {

                    }

                    @Override
                    public void onComplete(String url, String message) {
                        if (TextUtils.isEmpty(url)) {
                            DialogUtils.showPaySuccessDialog(MediaRecoderActivity.this, "上传失败，请重新保存", "确定", null);
                        } else {
                            uploadAudio(url);
                        }
                    }
                });
            } else {
                DialogUtils.showPaySuccessDialog(this, "未找到录音文件", "确定", null);
            }
        }
    }

    /**
     * Enabling resets the counter and attaches the long-click and touch listeners. Disabling keeps
     * the listeners but disables the view, and Android does not deliver touches or long presses to
     * a disabled view.
     */
    public void setRecordEnabled(boolean enabled) {
        if (enabled) {
            //重新录音，恢复计数
            countdown = 0;
            mClickStatusIv.setEnabled(true);
            mClickStatusIv.setOnLongClickListener(this);
            mClickStatusIv.setOnTouchListener(this);
            mClickStatusIv.setImageResource(R.mipmap.clickablestatus);
        } else {
            mClickStatusIv.setEnabled(false);
            mClickStatusIv.setImageResource(R.mipmap.unclickablestatus);
        }
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_mediarecoder, null);
    }

    @Override
    public void initData() {
        // Every take overwrites this same file in the external storage root.
        audioFile = new File(Environment.getExternalStorageDirectory(), "test.mp3");
        mBackIv.setOnClickListener(this);
        mReStartTv.setOnClickListener(this);
        mPlayVoiceIv.setOnClickListener(this);
        mSaveRecordTv.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        mTitleTv.setText("录音");
        mShareIv.setVisibility(View.GONE);
        updateRecordState();
    }

}
