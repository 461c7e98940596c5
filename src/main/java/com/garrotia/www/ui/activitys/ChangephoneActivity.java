/*
 * A screen where the user enters a new phone number, a four-character captcha, the original
 * password and a new password. Text watchers copy each trimmed entry into a field and call
 * updateCompleteState, which enables the complete button only when all four checks pass. The SMS
 * and voice buttons each start a one-second Timer whose ticks are posted to a Handler; the Handler
 * counts down from 60 and restores the button at zero. Completing checks the password length, then
 * zips the captcha check and the phone update; when both return 200, the new token is saved and
 * the screen closes.
 */
package com.garrotia.www.ui.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.api.ApiService;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.ChangePhoneNumberInfo;
import com.garrotia.www.bean.TwoBackResult;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.PhoneUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Func2;
import rx.Observable;

public class ChangephoneActivity extends BaseActivity implements View.OnClickListener {
    private String phone;
    private String originPwd;
    private String newPwd;
    private String captcha;
    /**
     * Replaced by a new Timer on each accepted SMS click, cancelled by the Handler when the
     * countdown ends, and cancelled again in onDestroy.
     */
    private Timer smsTimer;//短信
    private Timer voiceTimer;//语音
    /**
     * True while the original password shows as plain text; the toggle flips it, and emptying the
     * field resets it to false.
     */
    private boolean originPwdVisible;// 界面显示原密码
    private boolean newPwdVisible;// 界面显示新密码
    /**
     * Seconds left on the voice button; each tick decrements it, and it is reset to 60 when it
     * reaches zero, so the next click starts a full countdown.
     */
    private int voiceCountdown = 60;//倒计时
    private int smsCountdown = 60;//倒计时
    private ApiService apiService;
    @BindView(R.id.back_rl)
    RelativeLayout mBackRl;//返回
    @BindView(R.id.changphone_captha_et)
    EditText mCapthaEt;//验证码
    @BindView(R.id.changphone_newphone_et)
    EditText mNewPhoneEt;//新手机号
    @BindView(R.id.changphone_orginpwd_et)
    EditText mOrginPwdEt;//原密码
    @BindView(R.id.changphone_newpwd_et)
    EditText mNewPwdEt;//新密码
    @BindView(R.id.changphone_send_captha_tv)
    TextView mSendCapTv;//获取验证码
    @BindView(R.id.changphone_captha_voice_tv)
    TextView mVoiceTv;//获取语音验证码
    @BindView(R.id.changphone_contact_tip_tv)
    TextView mContactTipTv;//客服电话
    @BindView(R.id.changphone_complete_tv)
    TextView mCompleteTv;//完成按钮
    @BindView(R.id.login_showpwd_tv)
    TextView mShowPwdTv;//显示密码
    @BindView(R.id.login_showoriginpwd_tv)
    TextView mShowOriginPwdTv;//显示原密码
    /**
     * The Handler is created together with the activity, so its messages run on that thread and
     * can touch views, while the Timer threads only post messages here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // What 10 is the SMS tick. With delay 0 and a 1000 ms period, ticks 1 to 60 show
                // 60s down to 1s; the 61st tick finds 0, stops the timer and restores the label.
                case 10:
                    if (smsCountdown > 0) { //倒计时秒数减为0前
                        mSendCapTv.setText(smsCountdown + "s");
                        mSendCapTv.setSelected(false);
                        smsCountdown--;
                    } else {
                        // Cancelling stops further ticks, so the restored label is not overwritten
                        // on the next second.
                        smsTimer.cancel();
                        mSendCapTv.setText(getString(R.string.smsIdentify)); //秒数到0时恢复初始显示
                        mSendCapTv.setSelected(true);
                        mSendCapTv.setClickable(true);
                        smsCountdown = 60;
                    }
                    break;
                // What 20 is the voice tick, using the same 60-step countdown as the SMS case but
                // on its own counter and timer.
                case 20:
                    if (voiceCountdown > 0) {
                        mVoiceTv.setSelected(false);
                        mVoiceTv.setText(voiceCountdown + "s");
                        voiceCountdown--;
                    } else {
                        voiceTimer.cancel();
                        mVoiceTv.setText(getString(R.string.voiceIdentify));
                        mVoiceTv.setSelected(true);
                        mVoiceTv.setClickable(true);
                        voiceCountdown = 60;
                    }
                    break;
            }
        }
    };


    /**
     * Called from the Timer threads; the message's what chooses the counter, 10 for SMS and 20 for
     * voice.
     */
    private void sendTick(int i) {
        handler.sendEmptyMessage(i);
    }


    /**
     * Styles characters start to end-1 of the trimmed text: pink, tappable to open a call dialog,
     * and without underline. end must not exceed the trimmed length, or setSpan throws.
     */
    private void highlightLink(TextView tv, int start, int end) {
        String ss = tv.getText().toString().trim();
        SpannableStringBuilder sb = new SpannableStringBuilder(ss);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.officialpink_light));// 文本颜色
        sb.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DialogUtils.showCallDialog(ChangephoneActivity.this, "400-0000-000");
            }
        };
        sb.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This span covers the same range; its override turns off the underline that link styling
        // would otherwise draw.
        URLSpan span = new URLSpan(ss) {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        sb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(sb);
        // A transparent highlight hides the selection background that would flash when the link is
        // tapped.
        tv.setHighlightColor(this.getResources().getColor(android.R.color.transparent));
        // Without LinkMovementMethod the TextView does not pass taps to the clickable span.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_changephone, null);
    }

    @Override
    public void initData() {
        apiService = RetrofitManager.getInstance().getApiService();
        // The complete button starts disabled; only updateCompleteState enables it once every
        // input is valid.
        mCompleteTv.setEnabled(false);
        mBackRl.setOnClickListener(this);
        mSendCapTv.setOnClickListener(this);
        mVoiceTv.setOnClickListener(this);
        mShowPwdTv.setOnClickListener(this);
        mShowOriginPwdTv.setOnClickListener(this);
        mCompleteTv.setOnClickListener(this);
    }

    /**
     * 校验验证码并更换手机号
     */
    private void submitChange() {
        // Both requests use the current phone, passwords and captcha. zip subscribes to both and
        // emits one TwoBackResult once each has produced a result; an error from either skips
        // onNext.
        Observable<BaseResult> obsA = apiService.checkSmsCaptcha(phone, captcha);
        Observable<BaseResult> obsB = apiService.updatePhone(phone, newPwd, originPwd, captcha);
        Observable.zip(obsA, obsB, new Func2<BaseResult, BaseResult, TwoBackResult>() {
            @Override
            public TwoBackResult call(BaseResult result1, BaseResult result2) {
                return new TwoBackResult(result1, result2);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<TwoBackResult>(this) {
            @Override
            public void onNext(TwoBackResult twoBackResult) {
                super.onNext(twoBackResult);
                // Only a 200 from both the captcha check and the update counts as success; any
                // other pair leaves the screen open.
                if (twoBackResult.result1.getCode() == 200 && twoBackResult.result2.getCode() == 200) {
                    //保存token
                    String jsonData = twoBackResult.result2.getData().toString();//获取data的值
                    ChangePhoneNumberInfo changePhoneNumberInfo = GsonUtils.fromJson(jsonData, ChangePhoneNumberInfo.class);
                    String token = changePhoneNumberInfo.getToken();
                    // Overwrites any token already saved under "userToken".
                    PreferenceStore.getInstance(ChangephoneActivity.this).putString("userToken", token);
                    ToastUtils.show(BaseApp.getContext(), twoBackResult.result2.getMessage());
                    finish();
                }
            }
        });
    }

    /**
     * Requires exactly four characters: "1234" passes, "123" and "12345" fail, and null or ""
     * returns false.
     */
    public boolean isValidCaptcha(String s) {
        return !TextUtils.isEmpty(s) && s.length() == 4;
    }

    /**
     * 检查完成按钮状态
     */
    private void updateCompleteState() {
        // Recomputed after every edit to any of the four fields, so the button tracks the latest
        // input; enabled and selected always change together.
        if (PhoneUtils.isValidPhone(phone) && isNonEmpty(newPwd) && isValidCaptcha(captcha) && isNonEmpty(originPwd)) {
            mCompleteTv.setEnabled(true);
            mCompleteTv.setSelected(true);
        } else {
            mCompleteTv.setEnabled(false);
            mCompleteTv.setSelected(false);
        }
    }

    /**
     * Null and empty both give false; the length test adds nothing beyond TextUtils.isEmpty.
     */
    public boolean isNonEmpty(String s) {
        return !TextUtils.isEmpty(s) && s.length() > 0;
    }

    @Override
    public void initViews() {
        // Both send buttons start selected, matching the state the countdown restores when it
        // reaches zero.
        mSendCapTv.setSelected(true);
        mVoiceTv.setSelected(true);
        mNewPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Kept current on every edit; the voice button relies on this value and does not
                // read the field itself.
                ChangephoneActivity.this.phone = mNewPhoneEt.getText().toString().trim();
                updateCompleteState();
            }
        });

        mOrginPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                originPwd = mOrginPwdEt.getText().toString().trim();
                // The show/hide toggle appears only while there is text. Clearing the field hides
                // it and masks the text again, so new typing starts hidden.
                if (originPwd.length() > 0) {
                    mShowOriginPwdTv.setVisibility(View.VISIBLE);
                } else {
                    mShowOriginPwdTv.setVisibility(View.GONE);
                    mOrginPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());//显示为密码
                    mShowOriginPwdTv.setText("显示密码");
                    originPwdVisible = false;
                }
                updateCompleteState();
            }
        });

        mNewPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the original password: the toggle shows only while the field holds
                // text, and clearing it resets to masked.
                newPwd = mNewPwdEt.getText().toString().trim();
                if (newPwd.length() > 0) {
                    mShowPwdTv.setVisibility(View.VISIBLE);
                } else {
                    mShowPwdTv.setVisibility(View.GONE);
                    mNewPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());//显示为密码
                    mShowPwdTv.setText("显示密码");
                    newPwdVisible = false;
                }
                updateCompleteState();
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
                updateCompleteState();
            }
        });
        // Styles characters 17 to 28, twelve in all, of the tip text; the trimmed tip must be at
        // least 29 characters long.
        highlightLink(mContactTipTv, 17, 29);//显示客服电话
    }

    @Override
    public void onClick(View v) {
        // The branches are separate ifs, but a view matches at most one of them, so only one runs
        // per click.
        if (v == mBackRl) {
            finish();
        }

        //获取验证码
        if (v == mSendCapTv) {
            // The SMS branch reads the field again here, while the voice branch uses the value
            // from the watcher; that value is null before the first edit and is caught by isEmpty.
            phone = mNewPhoneEt.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show(ChangephoneActivity.this, getString(R.string.phonenotempty));
                return;
            }
            if (!PhoneUtils.isValidPhone(phone)) {
                ToastUtils.show(ChangephoneActivity.this, getString(R.string.need11count));
                return;
            }
            // Made unclickable until the countdown reaches zero, which prevents a second timer and
            // a second request from repeated taps.
            mSendCapTv.setClickable(false);
            smsTimer = new Timer();
            smsTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendTick(10);
                }
            }, 0, 1000);
            //发送短信验证码
            apiService.sendCaptcha(phone, false)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new NoProgressSubscriber());
        }

        //获取语音验证码
        if (v == mVoiceTv) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show(ChangephoneActivity.this, getString(R.string.phonenotempty));
                return;
            }
            if (!PhoneUtils.isValidPhone(phone)) {
                ToastUtils.show(ChangephoneActivity.this, getString(R.string.need11count));
                return;
            }
            // 发送语音验证码，先更改按钮状态，再发送
            mVoiceTv.setClickable(false);
            voiceTimer = new Timer();//开启一个线程
            voiceTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendTick(20);
                }
            }, 0, 1000); //每秒执行一次run方法
            apiService.sendCaptcha(phone, true)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new NoProgressSubscriber());
        }

        //完成按钮
        if (v == mCompleteTv) {
            // newPwd is non-null here because the button is enabled only when isNonEmpty(newPwd)
            // held. The trimmed length must be 6 to 18: five characters gets the too-short dialog,
            // and nineteen gets the too-long one.
            if (newPwd.length() > 18) {
                DialogUtils.showMessageDialog(this, "密码过长，请输入6-18位密码");
                return;
            }
            if (newPwd.length() < 6) {
                DialogUtils.showMessageDialog(this, "密码过短，请输入6-18位密码");
                return;
            }
            submitChange();
        }

        //显示原密码
        if (v == mShowOriginPwdTv) {
            // HideReturnsTransformationMethod shows the text plainly, and the password method
            // masks it; the flag flips after the swap to match.
            if (!originPwdVisible) {
                mOrginPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mShowOriginPwdTv.setText("隐藏密码");
            } else {
                mOrginPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mShowOriginPwdTv.setText("显示密码");
            }
            originPwdVisible = !originPwdVisible;
        }

        //显示密码
        if (v == mShowPwdTv) {
            if (!newPwdVisible) {
                mNewPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mShowPwdTv.setText("隐藏密码");
            } else {
                mNewPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mShowPwdTv.setText("显示密码");
            }
            newPwdVisible = !newPwdVisible;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate fills the @BindView fields through the ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The timers exist only after a send click, hence the null checks; cancelling stops ticks
        // from arriving after destroy.
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
        // Removing queued tick messages keeps the Handler from touching views after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
