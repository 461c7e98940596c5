/*
 * Lets the user write a reply to an order review and submits it once the trimmed text reaches 50
 * characters. createContentView inflates the layout and keeps its root view, which
 * setupKeyboardListener needs, so it must run before initViews. initViews disables the confirm
 * button and hides it while the soft keyboard is open. initData wires the clicks, reads the order
 * id from the intent and enables the button once the live counter reaches 50. submitReply checks
 * the length again and sends the reply through the API service; on code 200 it posts an event,
 * opens MoneyActivity and closes.
 */
package com.garrotia.www.ui.activitys;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseBean;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.KeyboardWatcher;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReplyCommentActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.comment_et)
    EditText mCommentEt;
    @BindView(R.id.back)
    ImageView mBackIv;
    @BindView(R.id.confirm_tv)
    TextView mConfirmTv;
    @BindView(R.id.now_input)
    TextView mNowInputTv;
    /**
     * 评论对应的 评论的订单号
     */
    private String orderId;
    /**
     * Kept so that KeyboardWatcher can observe the same inflated layout that is returned as the
     * content view.
     */
    private View rootView;

    @Override
    public View createContentView() {
        rootView = View.inflate(this, R.layout.activity_replycomment, null);
        return rootView;
    }

    @Override
    public void initData() {
        mBackIv.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);
        // A missing "orderId" extra leaves this null, and it is sent to the server as it is.
        orderId = getIntent().getStringExtra("orderId");
        mCommentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so surrounding spaces don't count; for example, "  abc
                // " shows 3 in the counter.
                int nowLength = mCommentEt.getText().toString().trim().length();
                mNowInputTv.setText(String.valueOf(nowLength));
                // The button is only ever switched on here and never back off when text is
                // deleted, which is why submitReply applies the same 50-character rule again.
                if (nowLength >= 50) {
                    mConfirmTv.setEnabled(true);
                    mConfirmTv.setSelected(true);
                }
            }
        });

    }

    @Override
    public void initViews() {
        // Starts disabled and unselected until afterTextChanged sees 50 or more trimmed
        // characters.
        mConfirmTv.setEnabled(false);
        mConfirmTv.setSelected(false);
        setupKeyboardListener();
    }

    /**
     * 设置键盘监听器
     */
    private void setupKeyboardListener() {
        // The watcher hides the confirm button while the keyboard is shown and shows it again once
        // the keyboard is hidden.
        KeyboardWatcher keyboardWatcher = new KeyboardWatcher(rootView);
        keyboardWatcher.addListener(new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardHidden() {
                Log.d("ReplyCommentActivity", "onSoftKeyboardClosed: closecloseclosecloseclosecloseclose ");
                mConfirmTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardShown(int keyboardHeightInPx) {
                Log.d("ReplyCommentActivity", "onSoftKeyboardOpened: keyboardHeightInPx" + keyboardHeightInPx);
                mConfirmTv.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 提交回复信息
     */
    private void submitReply() {
        String comment = mCommentEt.getText().toString().trim();
        // Same threshold as the counter, applied to the trimmed text: 49 characters shows the
        // toast and sends nothing, and 50 goes through.
        if (TextUtils.isEmpty(comment) || comment.length() < 50) {
            Log.d("ReplyCommentActivity", "goToReply: comment do not correspond the rule!");
            ToastUtils.showToast(this, "需要回复50字以上的评论");
            return;
        }
        // The HUD is shown before the request and dismissed first thing in both callbacks, so it
        // never outlives the call.
        final KProgressHUD hud = KProgressHUD.create(this).setDimAmount(0.5f)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).show();
        Call<BaseBean> replyCall = RetrofitManager.getInstance().getApiService().replyOrderReview(comment, orderId);
        replyCall.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                hud.dismiss();
                BaseBean baseBean = response.body();
                // Retrofit gives a null body for unsuccessful or unparsable responses; that case
                // is only logged and the screen stays open.
                if (baseBean == null) {
                    Log.e("ReplyCommentActivity", "onResponse: ", new Throwable("replyCall info is null"));
                    return;
                }
                if (baseBean.getCode() == 200) {
                    // Posts an EventMessage with code 45 and no payload so that subscribers
                    // elsewhere can react before this screen opens MoneyActivity and finishes.
                    EventBus.getDefault().post(EventMessage.create(45, null));
                    NavigationUtils.startActivity(ReplyCommentActivity.this, MoneyActivity.class);
                    finish();
                } else {
                    ToastUtils.showToast(ReplyCommentActivity.this, baseBean.getMessage());
                }
                // Runs for both the success and the server-error branches; it is skipped only when
                // the body was null.
                Log.d("ReplyCommentActivity", "onResponse() returned: " + "回复" + baseBean.getCode() + baseBean.getMessage());
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                hud.dismiss();
                // Network and conversion failures go to ErrorHelper; the entered text stays in
                // place so the user can try again.
                ErrorHelper.handleError(t);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields, so only the back and confirm
        // views have any effect.
        if (v == mBackIv) {
            finish();
        }
        if (v == mConfirmTv) {
            submitReply();
        }
    }
}
