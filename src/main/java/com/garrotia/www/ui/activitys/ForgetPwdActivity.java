/*
 * Password reset screen where the user enters a phone number, requests a code by SMS or voice,
 * types the code and a new password, and submits. Three text watchers copy the inputs into fields
 * and call updateSubmitState, which enables submit only when all three inputs are valid.
 * Submitting checks the password length, verifies the code with the server, then resets the
 * password and stores the returned token. Each code button starts a Timer whose task posts a
 * message every second to countdownHandler, which updates the label on the main thread and
 * re-enables the button when the count runs out.
 */
package com.garrotia.www.ui.activitys;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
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

import com.garrotia.www.R;
import com.garrotia.www.api.ApiService;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.ForgetPwdInfo;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.PhoneUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.forget_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.forget_pwd_et)
    EditText mPwdEt;
    @BindView(R.id.forget_captha_et)
    EditText mCapthaEt;
    @BindView(R.id.forget_complete_tv)
    TextView mCompleteTv;
    @BindView(R.id.forget_send_captha_tv)
    TextView mSendCapTv;
    @BindView(R.id.forget_captha_voice_tv)
    TextView mVoiceTv;

    @BindView(R.id.forget_contact_tip_tv)
    TextView mContactTipTv;
    @BindView(R.id.back_rl)
    RelativeLayout mBackRl;
    @BindView(R.id.login_showpwd_tv)
    TextView mShowPwdTv;

    /**
     * True while the password is shown as plain text. The toggle button flips it, and clearing the
     * field resets it to false.
     */
    private boolean passwordVisible;
    /**
     * Latest trimmed contents of the three inputs, refreshed by the watchers. Each stays null
     * until its field is first edited.
     */
    private String phone, password, captcha;
    private ApiService accountService;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_forgetpwd, null);
    }

    @Override
    public void initData() {
        accountService = RetrofitManager.getInstance().getApiService();
        mBackRl.setOnClickListener(this);
        mSendCapTv.setOnClickListener(this);
        mVoiceTv.setOnClickListener(this);
        mShowPwdTv.setOnClickListener(this);
        mCompleteTv.setOnClickListener(this);
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                phone = mPhoneEt.getText().toString().trim();
                updateSubmitState();
            }
        });
        mPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                password = mPwdEt.getText().toString().trim();
                // When the field becomes empty, the toggle is hidden and the field returns to
                // masked mode with its label reset, so the next typed password starts hidden.
                if (password.length() > 0) {
                    mShowPwdTv.setVisibility(View.VISIBLE);
                } else {
                    mShowPwdTv.setVisibility(View.GONE);
                    mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mShowPwdTv.setText("显示密码");
                    passwordVisible = false;
                }
                updateSubmitState();
            }
        });
        mCapthaEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                captcha = mCapthaEt.getText().toString().trim();
                updateSubmitState();
            }
        });
        // Characters 17 up to 29 of the trimmed tip text, twelve in all, become the tappable
        // contact link.
        highlightLink(mContactTipTv, 17, 29);
    }

    @Override
    public void initViews() {
        //未填写返回短信验证时按钮不可点击
        mCompleteTv.setEnabled(false);
        // The selected state marks both code buttons as ready before any countdown. The handler
        // clears it while counting and sets it back when done.
        mSendCapTv.setSelected(true);
        mVoiceTv.setSelected(true);
    }

    /**
     * 联系客服提示显示
     *
     * @param textView 提示文本所在TextView
     * @param start    起始位置
     * @param end      结束位置
     */
    private void highlightLink(TextView textView, int start, int end) {
        // Span offsets index the trimmed string, so the text must still have at least end
        // characters after trimming, or setSpan throws.
        String text = textView.getText().toString().trim();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.officialpink_light)),
                start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the span range opens a call dialog to the service number.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                DialogUtils.showCallDialog(ForgetPwdActivity.this, "400-000-0000");
            }
        }, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span's draw override keeps the link coloured but turns off its underline.
        builder.setSpan(new URLSpan(text) {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        // A transparent highlight hides the tap background, and LinkMovementMethod routes touches
        // to the clickable span.
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 检查是否符合条件
     * 1:当手机号正确
     * 2:密码不为空
     * 3:验证码是四位
     */
    private void updateSubmitState() {
        // Example: an accepted phone, password "abc" and captcha "1234" enable the button, while
        // captcha "123" or "12345" disables it. Password length limits are checked on submit, not
        // here.
        if (PhoneUtils.isValidPhone(phone) && isPasswordFilled(password) && isCaptchaValid(captcha)) {
            mCompleteTv.setEnabled(true);
            mCompleteTv.setSelected(true);
        } else {
            mCompleteTv.setEnabled(false);
            mCompleteTv.setSelected(false);
        }
    }

    public boolean isPasswordFilled(String captha) {
        // True for any non-empty string; null and "" give false.
        return !TextUtils.isEmpty(captha) && captha.length() > 0;
    }


    public boolean isCaptchaValid(String captha) {
        // Accepts exactly four characters of any kind, so "abcd" passes while null, "" and "12345"
        // fail.
        return !TextUtils.isEmpty(captha) && captha.length() == 4;
    }

    @Override
    public void onClick(View view) {
        // The checks are separate ifs, but a view equals at most one field, so only one branch
        // acts per click.
        if (view == mBackRl) {
            finish();
        }

        //发送短信验证码
        if (view == mSendCapTv) {
            // The phone is re-read from the field here. The voice branch instead uses the value
            // last stored by the watcher or by this branch.
            phone = mPhoneEt.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show(this, getString(R.string.phonenotempty));
                return;
            } else if (!PhoneUtils.isValidPhone(phone)) {
                ToastUtils.show(this, getString(R.string.need11count));
                return;
            }
            //开始倒计时60秒
            mSendCapTv.setClickable(false);
            // The button stays unclickable until the handler's countdown ends. A 1000 ms period
            // with no initial delay shows the first tick at once.
            sendTimer = new Timer();
            sendTimer.schedule(new SmsCodeTimerTask(), 0, 1000);

            // The voice branch makes the same call with true. The countdown above starts before
            // the request and does not depend on its result.
            accountService.sendCaptcha(phone, false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NoProgressSubscriber());
        }

        //发送语音消息倒计时
        if (view == mVoiceTv) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show(this, getString(R.string.phonenotempty));
                return;
            } else if (!PhoneUtils.isValidPhone(phone)) {
                ToastUtils.show(this, getString(R.string.need11count));
                return;
            }
            mVoiceTv.setClickable(false);
            voiceTimer = new Timer();
            voiceTimer.schedule(new VoiceCodeTimerTask(), 0, 1000);

            accountService.sendCaptcha(phone, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NoProgressSubscriber());
        }

        //提交校验验证码及新密码
        if (view == mCompleteTv) {
            // Example: a 5-character password passes the submit guard but is rejected here as too
            // short; 6 to 18 characters go on to code verification.
            if (password.length() > 18) {
                DialogUtils.showMessageDialog(this, "密码过长，请输入6-18位密码");
                return;
            } else if (password.length() < 6) {
                DialogUtils.showMessageDialog(this, "密码过短，请输入6-18位密码");
                return;
            }
            verifyCaptcha();
        }

        //显示密码开关
        if (view == mShowPwdTv) {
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
     * 校验短信验证码
     */
    private void verifyCaptcha() {
        // Verification and reset are chained: resetPassword runs only when this check returns code
        // 200. Any other code ends the flow, apart from what the subscriber's own onNext does.
        accountService.checkSmsCaptcha(phone, captcha).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new NoProgressSubscriber<BaseResult>() {
            @Override
            public void onNext(BaseResult result) {
                super.onNext(result);
                if (result.getCode() == 200) {
                    resetPassword();
                }
            }
        });
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        accountService.resetPassword(phone, password).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<BaseResult>(this) {
            @Override
            public void onNext(BaseResult result) {
                super.onNext(result);
                // A non-200 code, or missing or JSON-null data, stops here before parsing, so
                // nothing is stored.
                if (result.getCode() != 200 || result.getData() == null || result.getData().isJsonNull()) {
                    return;
                }
                ForgetPwdInfo resendVerifyInfo = GsonUtils.fromJson(result.getData().toString(), ForgetPwdInfo.class);
                String userToken = resendVerifyInfo.getToken();
                // The token from the reset response is saved under the "userToken" preference key.
                PreferenceStore.getInstance(ForgetPwdActivity.this).putString("userToken", userToken);
                DialogUtils.showSuccessDialog(ForgetPwdActivity.this, null);
            }
        });
    }


    private Timer sendTimer, voiceTimer;
    /**
     * Seconds left on each countdown. Each handler tick shows and decrements the value, and the
     * tick after it reaches 0 resets it to 60 for the next request.
     */
    private int voiceCountdown = 60;
    private int smsCountdown = 60;
    //handle message queue

    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10://sms code countdown
                    // Example: the first tick shows "60s" and the sixtieth shows "1s", leaving 0.
                    // The sixty-first cancels the timer, restores the label and makes the button
                    // clickable again, about 60 seconds after the click.
                    if (smsCountdown > 0) {
                        mSendCapTv.setText(smsCountdown + "s");
                        mSendCapTv.setSelected(false);
                        smsCountdown--;
                    } else {
                        sendTimer.cancel();
                        mSendCapTv.setText(getString(R.string.smsIdentify));
                        mSendCapTv.setSelected(true);
                        mSendCapTv.setClickable(true);
                        smsCountdown = 60;
                    }
                    break;
                case 20://voice code countdown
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

    private void postCountdownTick(int nextTick) {
        // The countdown id becomes the message's what field.
        countdownHandler.sendEmptyMessage(nextTick);
    }

    @Override
    protected void onDestroy() {
        // Timers stay null until their button is first used. Cancelling them and removing queued
        // messages stops ticks from reaching views after the screen is destroyed.
        if (sendTimer != null) {
            sendTimer.cancel();
        }
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    //send sms code countdown timer task
    public class SmsCodeTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's thread each second and only forwards id 10 to the handler.
            postCountdownTick(10);
        }
    }

    //send voice message countdown timer task
    public class VoiceCodeTimerTask extends TimerTask {
        @Override
        public void run() {
            postCountdownTick(20);
        }
    }
}
