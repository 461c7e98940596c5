/*
 * Registration screen where the user enters a phone number, a password and a 4-character captcha.
 * The complete button is enabled only when updateCompleteButton sees all three valid. The SMS and
 * voice captcha buttons each start a 60-second countdown: a Timer ticks once per second and posts
 * to a main-thread Handler, which updates the label. Completing checks that the password is 6 to
 * 18 characters long. It then runs the phone-existence and SMS-captcha checks together and calls
 * register only when they return 209 and 200. After a successful registration the screen moves to
 * LoginActivity. onDestroy cancels both timers and any queued ticks.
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

import com.garrotia.www.R;
import com.garrotia.www.api.ApiService;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.TwoBackResult;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PhoneUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class RegistActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_rl)
    RelativeLayout backRl;
    @BindView(R.id.regist_protocol_tv)
    TextView mProtocolTv;
    @BindView(R.id.regist_phone_Et)
    EditText mPhoneEt;
    @BindView(R.id.regist_pwd_et)
    EditText mPwdEt;
    @BindView(R.id.regist_captha_et)
    EditText mCapthaEt;
    @BindView(R.id.regist_send_captha_tv)
    TextView mSendCapTv;
    @BindView(R.id.regist_captha_voice_tv)
    TextView mVoiceTv;
    @BindView(R.id.regist_complete_tv)
    TextView mCompleteTv;
    @BindView(R.id.regist_contact_tip_tv)
    TextView mContactTipTv;
    @BindView(R.id.login_showpwd_tv)
    TextView mShowPwdTv;

    /**
     * Phone, captcha and password are filled by the text watchers and read by updateCompleteButton
     * and the network calls; they stay null until their field is first edited.
     */
    private String phone;
    private String captcha;
    private String password;

    private PreferenceStore mHelper;
    private ApiService mApi;
    /**
     * A new Timer is created on each captcha click and cancelled when its countdown reaches 0 or
     * in onDestroy.
     */
    private Timer sendTimer;
    private Timer voiceTimer;
    public static  String FROM_KEY="from";

    // 发送验证码的计时器
    private int sendCountdown = 60;
    // 语音验证码的计时器
    private int voiceCountdown = 60;

    // 显示密码按钮的显示状态
    private boolean passwordVisible;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_regist, null);
    }

    @Override
    public void initViews() {
    	mHelper = PreferenceStore.getInstance(this);
    }

    @Override
    public void initData() {
        // mApi must be set before any click handler runs, since every send and verify call goes
        // through it.
        mApi = RetrofitManager.getInstance().getApiService();
        // 设置验证码按钮为选中状态
        mSendCapTv.setSelected(true);
        // Selected marks a captcha button as ready; a running countdown clears it and the end of
        // the countdown restores it.
        mVoiceTv.setSelected(true);

        // 设置按钮点击监听
        backRl.setOnClickListener(this);
        mSendCapTv.setOnClickListener(this);
        mVoiceTv.setOnClickListener(this);
        mCompleteTv.setOnClickListener(this);
        mShowPwdTv.setOnClickListener(this);
        // Stays disabled until all three inputs are valid, so password is non-null whenever the
        // complete click runs.
        mCompleteTv.setEnabled(false);

        // Characters 17 to 29 of the trimmed contact tip become a link that opens the call dialog;
        // the trimmed text must be at least 29 characters long or setSpan throws
        // IndexOutOfBoundsException.
        styleClickableText(mContactTipTv, 17, 29, true);
        // The protocol link runs from index 8 to the end of the trimmed text, which matches the
        // trimmed string styleClickableText styles.
        styleClickableText(mProtocolTv, 8, mProtocolTv.getText().toString().trim().length(),false);

        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Re-reads the trimmed number after every edit so the button state follows the
                // latest input.
                phone = mPhoneEt.getText().toString().trim();
                updateCompleteButton();
            }
        });

        mPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                password = mPwdEt.getText().toString().trim();
                // Any content shows the toggle. Clearing the field hides it and resets the field
                // to masked with passwordVisible false, so the next entry starts hidden.
                if (password.length() > 0) {
                    mShowPwdTv.setVisibility(View.VISIBLE);
                } else {
                    mShowPwdTv.setVisibility(View.GONE);
                    mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mShowPwdTv.setText("显示密码");
                    passwordVisible=false;
                }
                updateCompleteButton();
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
                // Re-evaluates the button after each captcha edit; only exactly 4 characters
                // enable it.
                updateCompleteButton();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == backRl) {
            finish();
        }

        if (v == mCompleteTv) {
            // The range is checked on the trimmed password. For example, 5 characters shows the
            // too-short dialog and 19 shows the too-long one; neither reaches verifyCaptcha.
            if (password.length()>18){
                DialogUtils.showMessageDialog(this, "密码过长，请输入6-18位密码");
                return;
            }
            if (password.length()<6){
                DialogUtils.showMessageDialog(this, "密码过短，请输入6-18位密码");
                return;
            }
            verifyCaptcha();
        }

        if (v == mSendCapTv) {
            // The SMS branch reads the field directly, then rejects an empty number or one
            // PhoneUtils.isValidPhone refuses before starting any countdown.
            phone = mPhoneEt.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast(this, getString(R.string.phonenotempty));
                return;
            } else if (!PhoneUtils.isValidPhone(phone)) {
                ToastUtils.showToast(this, getString(R.string.need11count));
                return;
            }

            // Non-clickable while counting, so a second tap cannot start another Timer; the
            // handler makes it clickable again when the count ends.
            mSendCapTv.setClickable(false);
            // 倒计计时
            sendTimer = new Timer();
            sendTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendHandlerMessage(10);
                }
            }, 0, 1000);

            // 发送注册验证码
            mApi.sendCaptcha(phone,false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NoProgressSubscriber());
        }

        if (v == mVoiceTv) {
            // The voice branch uses the phone value last stored by the watcher or the SMS click,
            // rather than re-reading the field.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast(this, getString(R.string.phonenotempty));
                return;
            } else if (!PhoneUtils.isValidPhone(phone)) {
                ToastUtils.showToast(this, getString(R.string.need11count));
                return;
            }

            mVoiceTv.setClickable(false);
            // 倒计计时
            voiceTimer = new Timer();
            voiceTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Code 20 routes the tick to the voice-button branch of the handler.
                    sendHandlerMessage(20);
                }
            }, 0, 1000);

            // 发送语音验证码
            mApi.sendCaptcha(phone, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NoProgressSubscriber());
        }

        if (v == mShowPwdTv) {
            // HideReturnsTransformationMethod shows plain text and PasswordTransformationMethod
            // masks it; the label and flag switch with each tap.
            if (!passwordVisible) {
                mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mShowPwdTv.setText("隐藏密码");
            } else {
                mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mShowPwdTv.setText("显示密码");
            }
            passwordVisible = !passwordVisible;
        }
    }

    /**
     * 更新完成按钮
     */
    private void updateCompleteButton() {
        // Enabled and selected are always set together, so the button looks active exactly when it
        // can be pressed.
        if (PhoneUtils.isValidPhone(phone) && isNotEmpty(password) && isCaptchaValid(captcha)){
            mCompleteTv.setEnabled(true);
            mCompleteTv.setSelected(true);
        } else {
            mCompleteTv.setEnabled(false);
            mCompleteTv.setSelected(false);
        }
    }


    /**
     * 发送计时通知
     */
    private void sendHandlerMessage(int what) {
        // Code 10 drives the SMS countdown and 20 the voice countdown; the Handler moves the work
        // from the Timer thread to the thread that created it.
        mCountdownHandler.sendEmptyMessage(what);
    }

    /**
     * 处理计时通知
     */
    private Handler mCountdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Starting from 60, the first tick shows "60s" and leaves 59. The sixtieth shows "1s"
            // and leaves 0. The sixty-first cancels the timer, restores the label and resets the
            // count to 60 for the next click.
            switch (msg.what) {
                case 10:
                    if (sendCountdown > 0) {
                        mSendCapTv.setText(sendCountdown + "s");
                        mSendCapTv.setSelected(false);
                        sendCountdown--;
                    } else {
                        sendTimer.cancel();

                        // 设置按钮文字
                        mSendCapTv.setText(getString(R.string.smsIdentify));
                        mSendCapTv.setSelected(true);
                        mSendCapTv.setClickable(true);

                        sendCountdown = 60;
                    }
                    break;
                case 20:
                    // Same cycle as the SMS branch, using voiceCountdown, voiceTimer and the voice
                    // label.
                    if (voiceCountdown > 0) {
                        mVoiceTv.setText(voiceCountdown + "s");
                        mVoiceTv.setSelected(false);
                        voiceCountdown--;
                    } else {
                        voiceTimer.cancel();

                        // 设置按钮文字
                        mVoiceTv.setText(getString(R.string.voiceIdentify));
                        mVoiceTv.setSelected(true);
                        mVoiceTv.setClickable(true);
                        mVoiceTv.setClickable(true);

                        voiceCountdown = 60;
                    }
                    break;
            }
        }
    };

    /**
     * 注册之前校验验证码
     *
     */
    private void verifyCaptcha() {
        // zip waits for both requests and pairs their results in one TwoBackResult; if either
        // request errors, the combined stream errors and handleResults does not run.
        Observable.zip(mApi.checkPhoneExists(phone), mApi.checkSmsCaptcha(phone, captcha),
                new Func2<BaseResult, BaseResult, TwoBackResult>() {
                    @Override
                    public TwoBackResult call(BaseResult result1, BaseResult result2) {
                        return new TwoBackResult(result1, result2);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(this) {
                    public void handleResults(TwoBackResult results){
                        // The result goes through ProgressSubscriber's own onNext before the codes
                        // are checked.
                        super.onNext(results);
                        int registerCode = results.result1.getCode();
                        int captchaCode = results.result2.getCode();
                        // 209 from the phone check together with 200 from the captcha check is the
                        // only pair that proceeds; any other pair does nothing here.
                        if (registerCode == 209
                                && captchaCode == 200) {
                            register();
                        }
                    }

                    @Override
                    public void onNext(Object results) {
                        handleResults((TwoBackResult) results);
                    }
                });
    }

    /**
     * 注册
     * 注册成功后跳转到登录界面
     */
    private void register() {
        // Registration sends the trimmed password and phone with an empty third argument.
        mApi.register(password, phone, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(RegistActivity.this) {
                    public void handleRegisterResult(final BaseResult backResult){
                        super.onNext(backResult);
                        // On a result, the screen shows a success toast, opens LoginActivity and
                        // finishes so Back does not return to the form.
                        ToastUtils.showToast(RegistActivity.this, getString(R.string.registsuccess));
                        NavigationUtils.startActivity(RegistActivity.this, LoginActivity.class);
                        finish();
                    }

                    @Override
                    public void onNext(Object backResult) {
                        handleRegisterResult((BaseResult) backResult);
                    }
                });
    }

    /**
     * 验证码不为空且为4位
     * @param captcha captcha
     * @return true 如果不为空且为4位, false 反之
     */
    public boolean isCaptchaValid(String captcha){
        // True only for exactly 4 characters: "123" and "12345" both give false.
        return !TextUtils.isEmpty(captcha) && captcha.length() == 4;
    }

    /**
     * 判断字符串是否不为null且不为""
     *
     * @param text 要判断的字符串
     * @return 如果字符串不为null且不为""，返回true，反之，返回false
     */
    public boolean isNotEmpty(String text) {
        // False for null or an empty string; whitespace-only text counts as non-empty.
        return !TextUtils.isEmpty(text)
                && text.length() > 0;
    }

    /**
     * 风格化响应的TextView
     *
     * @param textView  响应的TextView
     * @param startIndex    开始响应事件的索引
     * @param endIndex  结束响应事件的索引
     * @param isContact true 如果是客服, false 反之
     */
    private void styleClickableText(TextView textView, int startIndex, int endIndex,final boolean isContact) {
        // The spans are set on the trimmed text, and the view is given that trimmed text, so the
        // indices count from the first non-blank character.
        String string = textView.getText().toString().trim();
        SpannableStringBuilder span = new SpannableStringBuilder(string);
        // 设置点击响应的字体颜色
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.officialpink_light)), startIndex,
                endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置点击响应事件
        span.setSpan(new ClickableSpan() {
            public void onClick(View widget) {
                if (isContact){
                    // 电话联系客服
                    DialogUtils.showCallDialog(RegistActivity.this, "400-000-0000");
                } else {
                    // 查看协议
                    NavigationUtils.startActivity(RegistActivity.this, AgreementActivity.class);
                }
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The URLSpan covers the same range and overrides drawing only to remove the underline.
        span.setSpan(new URLSpan(string) {
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 应用风格
        textView.setText(span);
        // A transparent highlight stops the tapped range from flashing a coloured box.
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // LinkMovementMethod is what sends taps on the clickable ranges to their onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Both timers are null if their button was never used; cancel stops further ticks.
        if (sendTimer != null) {
            sendTimer.cancel();
        }
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
        // Removes ticks already queued, so none update the views after destruction.
        mCountdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
