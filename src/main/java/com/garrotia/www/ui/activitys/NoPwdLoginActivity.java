/*
 * Runs a login screen that takes a phone number and an SMS code. Text watchers keep trimmed copies
 * of both inputs and enable the login button only when both pass validation. Tapping send-code
 * requests the SMS and starts a one-second Timer. The Timer posts message 10 to a main-thread
 * Handler, which counts the button label down from 60 and restores it at zero. Tapping login posts
 * phone and code; a code-200 reply is written to PreferenceStore and announced through EventBus,
 * then the RongCloud token is fetched and connected, push is registered and the screen closes.
 * onDestroy stops the timer and drains the handler.
 */
package com.garrotia.www.ui.activitys;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.RongCloudTokenInfo;
import com.garrotia.www.bean.UserInfo;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.CacheUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PhoneUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.PushUtils;
import com.garrotia.www.utils.SerializationUtils;
import com.garrotia.www.utils.ToastUtils;
import com.tencent.android.tpush.XGPushManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The activity is its own click listener, so onClick sorts back, send-code and login taps by
 * comparing the view.
 */
public class NoPwdLoginActivity extends BaseActivity implements View.OnClickListener {
    static public String EXTRA_FROM = "from";
    @BindView(R.id.login_phone_Et)
    EditText mPhoneEt;
    @BindView(R.id.nopwd_captha_et)
    EditText mCapthaEt;
    @BindView(R.id.nopwd_captha_tv)
    TextView mSendCapTv;
    @BindView(R.id.login_tv)
    TextView mLoginTv;
    @BindView(R.id.back_rl)
    RelativeLayout mBackRl;
    @BindView(R.id.nopwdlogin_contact_tip_tv)
    TextView mContactTipTv;
    /**
     * A new Timer is made on each send-code tap and only the latest is kept. The handler cancels
     * it when the count ends, and onDestroy cancels it too.
     */
    private Timer timer;
    /**
     * Seconds still to show. The handler displays the value and then decrements it, so the label
     * reads 60s down to 1s, and the next tick at 0 resets it to 60.
     */
    private int countdownSeconds = 60;
    /**
     * phone and captcha are null until first edited. isValidCaptcha treats null as invalid.
     */
    private String phone;
    private String captcha;
    private PreferenceStore prefs;

    /**
     * Made without a Looper argument, so it binds to the thread that builds the activity. That
     * thread is normally main, which lets the Timer's background thread get countdown ticks onto
     * the UI.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 10 is the countdown tick sent once a second by the timer.
                case 10:
                    // Example: with 3 left, the label shows 3s and the count becomes 2. The
                    // selected state stays cleared, so the button keeps its unavailable look.
                    if (countdownSeconds > 0) {
                        mSendCapTv.setText(countdownSeconds + "s");
                        mSendCapTv.setSelected(false);
                        countdownSeconds--;
                    } else {
                        timer.cancel();
                        mSendCapTv.setText(getString(R.string.smsIdentify));
                        mSendCapTv.setSelected(true);
                        mSendCapTv.setClickable(true);
                        countdownSeconds = 60;
                    }
                    break;
            }
        }
    };

    /**
     * Called from the Timer thread. sendEmptyMessage queues the tick for the handler's thread
     * instead of touching views from the background.
     */
    private void sendMessageWhat(final int messageWhat) {
        handler.sendEmptyMessage(messageWhat);
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_nopwdlogin, null);
    }

    @Override
    public void initData() {
        mBackRl.setOnClickListener(this);
        mLoginTv.setOnClickListener(this);
        // Selected marks the send-code button as available. The countdown clears it and the reset
        // sets it again.
        mSendCapTv.setSelected(true);
        mSendCapTv.setOnClickListener(this);
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so spaces around the number do not count toward validation; each edit
                // re-evaluates the login button.
                phone = mPhoneEt.getText().toString().trim();
                updateLoginButton();
            }
        });
        mCapthaEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                captcha = mCapthaEt.getText().toString().trim();
                updateLoginButton();
            }
        });
    }

    @Override
    public void initViews() {
        prefs = PreferenceStore.getInstance(this);
        // Characters 17 up to 29 (end exclusive) of the tip text become the tappable part. setSpan
        // throws if the text is shorter than 29 characters.
        highlightLink(mContactTipTv,17,29);
    }

    /**
     * Turns one slice of a TextView's text into a pink link without an underline that opens a call
     * dialog. All three spans share the same start and end.
     */
    private void highlightLink(TextView timeTv, int start, int end) {
        String text = timeTv.getText().toString().trim();
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.officialpink_light)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DialogUtils.showCallDialog(NoPwdLoginActivity.this,"400-000-0000");
            }
        };
        style.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置不显示链接下划线
        URLSpan urlSpan = new URLSpan(text) {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        style.setSpan(urlSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeTv.setText(style);
        // A transparent highlight keeps a coloured box from flashing over the slice when it is
        // tapped.
        timeTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
        //开始响应点击事件
        timeTv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 未填写城市的情况下，跳到填写城市的界面
     */
    private void openDetailIfNoCity(final UserInfo userInfo) {
        // TextUtils.isEmpty is true for null as well as "", so a missing city also opens
        // UserDetailActivity.
        if (TextUtils.isEmpty(userInfo.getData().getCity())) {
            NavigationUtils.startActivity(this, UserDetailActivity.class);
        }
    }

    /**
     * 将融云TOKEN 请求到本地并保存
     */
    private void fetchRongToken(final UserInfo userInfo) {
        // The request runs on the io scheduler and results arrive on main. parseInt throws if the
        // user id is not numeric.
        RetrofitManager.getInstance().getApiService().getRongCloudToken(Integer.parseInt(userInfo.getData().getId()), true)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber() {
                    // Acts only on code 200: the data is re-parsed through its toString into
                    // RongCloudTokenInfo, stored under rongCloudToken, then used to connect. Other
                    // codes do nothing.
                    public void handleResult(BaseResult rongTokenBean) {
                        super.onNext(rongTokenBean);
                        if (rongTokenBean.getCode() == 200) {
                            String rongToken = GsonUtils.fromJson(rongTokenBean.getData().toString(), RongCloudTokenInfo.class).getRongCloudToken();
                            prefs.putString("rongCloudToken", rongToken);
                            Log.d("NoPwdLoginActivity", "onResponse: rongToken:" + rongToken);
                            //连接融云
                            connectRongIM(rongToken);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("NoPwdLoginActivity", "onError: ", e);
                        // A failure hands the retry to AppUtils.retryRongCloudConnect, which caps it.
                        AppUtils.retryRongCloudConnect();
                    }

                    @Override
                    public void onNext(Object result) {
                        handleResult((BaseResult) result);
                    }
                });
    }

    /**
     * 连接融云服务器
     */
    private void connectRongIM(String token) {
        // A bad token and a connection error both go to AppUtils.retryRongCloudConnect; success
        // only logs.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                AppUtils.retryRongCloudConnect();
                Log.d("LoginActivity", "--onTokenIncorrect");
            }

            @Override
            public void onSuccess(String s) {
                Log.d("LoginActivity", "--onSuccess" + s);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                AppUtils.retryRongCloudConnect();
                Log.d("LoginActivity", "--onError" + e);
            }
        });
    }

    /**
     * Enabled and selected always change together, so the button takes taps and shows its active
     * look only when both inputs pass.
     */
    private void updateLoginButton() {
        if (PhoneUtils.isValidPhone(phone) && isValidCaptcha(captcha)) {
            mLoginTv.setEnabled(true);
            mLoginTv.setSelected(true);
        } else {
            mLoginTv.setEnabled(false);
            mLoginTv.setSelected(false);
        }
    }

    /**
     * Accepts exactly four characters of any kind: "12a4" passes, "123" and "12345" fail, and null
     * or empty return false.
     */
    public boolean isValidCaptcha(String captcha) {
        if (TextUtils.isEmpty(captcha)) {
            return false;
        }
        if (captcha.length() == 4) {
            return true;
        }
        return false;
    }

    private void login() {
        // An enqueued Retrofit Call delivers its callbacks on the Android main thread, which the
        // view and dialog calls below depend on.
        RetrofitManager.getInstance().getApiService().loginWithSms(phone, captcha)
                .enqueue(new Callback<UserInfo>() {
                    @Override
                    public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                        UserInfo userInfo = response.body();
                        // Retrofit gives a null body for unsuccessful HTTP responses. That case is
                        // only logged, and the screen stays open.
                        if (userInfo == null) {
                            Log.e("NoPwdLoginActivity", "nopwd onResponse: ", new Throwable("info is null"));
                        } else {
                            if (userInfo.getCode() == 200) {
                                prefs.putBoolean("loginStatus", true);
                                prefs.putString("version", CacheUtils.getVersionName(NoPwdLoginActivity.this));
                                prefs.putInt("userId", Integer.parseInt(userInfo.getData().getId()));
                                //是否是总管理员
                                if (TextUtils.equals(userInfo.getData().getIsChiefUser(), "0")) {
                                    //不是
                                    prefs.putBoolean("isBind", false);
                                } else {
                                    prefs.putBoolean("isBind", true);
                                }
                                // type=1摄影师
                                if (Integer.parseInt(userInfo.getData().getType()) == 1) {
                                    prefs.putBoolean("loginCamera", true);
                                    EventBus.getDefault().post(EventMessage.create(7, null));
                                } else {
                                    prefs.putBoolean("loginCamera", false);
                                    EventBus.getDefault().post(EventMessage.create(9, null));
                                }
                                //将用户信息序列化到本地
                                SerializationUtils.serialize(userInfo.getData());
                                // The token and invitation code are stored after the user data is
                                // serialized, and event 3 is posted once they are saved.
                                prefs.putString("userToken", userInfo.getData().getToken());
                                prefs.putString("invitationCode", userInfo.getData().getInvitationCode());
                                EventBus.getDefault().post(EventMessage.create(3, null));
                                //将融云TOKEN请求到本地并保存
                                fetchRongToken(userInfo);
                                //注册信鸽推送
                                XGPushManager.registerPush(BaseApp.getContext(), userInfo.getData().getId());
                                //上傳推送鑒權
                                PushUtils.uploadPushToken();
                                //type=1摄影师类型,为了判断是否填写城市
                                if (Integer.parseInt(userInfo.getData().getType()) == 1) {
                                    openDetailIfNoCity(userInfo);
                                }
                                finish();
                            } else {
                                // Any code other than 200 shows the server message, and the user
                                // stays on this screen to retry.
                                DialogUtils.showMessageDialog(NoPwdLoginActivity.this, userInfo.getMessage());
                            }
                            Log.d("NoPwdLoginActivity", "onResponse() returned: " + userInfo.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<UserInfo> call, Throwable t) {
                        // Transport failures such as no network go to ErrorHelper; nothing here
                        // resets the inputs.
                        ErrorHelper.handleError(t);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // timer is null if send-code was never tapped.
        if (timer != null) {
            timer.cancel();
        }
        // A null token removes every queued tick, so no pending countdown message touches views
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The checks do not return after matching, but a view can equal only one field, so at most
        // one branch runs.
        if (v == mBackRl) {
            finish();
        }
        if (v == mSendCapTv) {
            // Only emptiness is checked here, not PhoneUtils validity, so any non-empty text
            // starts the countdown and the request.
            phone = mPhoneEt.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show(this, "手机号不能为空");
                return;
            }
            //验证码按钮不可点击
            mSendCapTv.setClickable(false);
            // Clickability is already off, so a second tap cannot start a parallel timer while a
            // countdown runs.
            timer = new Timer();
            // Zero delay with a 1000 ms period: the first tick shows 60s at once.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendMessageWhat(10);
                }
            }, 0, 1000);
            //调用服务器接口发送短信
            RetrofitManager.getInstance().getApiService().sendCaptcha(phone, false)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NoProgressSubscriber());

        }
        if (v == mLoginTv) {
            login();
        }
    }
}
