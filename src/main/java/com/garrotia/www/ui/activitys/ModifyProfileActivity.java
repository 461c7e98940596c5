/*
 * Edit screen for one profile text, either the nickname (type 11) or the intro (type 22). A sticky
 * event of type 16 supplies the type, the starting text and whether to call the server, and
 * onEventModify hands these to showEditMode to show the matching input. On save, saveProfile reads
 * the trimmed input, warns when it is empty, and when it differs from the starting text posts an
 * event of type 17 and then either sends it through updateToServer or just closes. A server reply
 * of 200 calls saveUserDataLocally and sets the "isUpdate" preference.
 */
package com.garrotia.www.ui.activitys;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.api.ApiService;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.UpdateUserInfo;
import com.garrotia.www.bean.UserInfo;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.SerializationUtils;
import com.garrotia.www.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改编辑文本的页面
 */
public class ModifyProfileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by the view binder's constructor and reset to null by its unbind, so
     * they are only usable between those two calls.
     */
    @BindView(R.id.back_iv)
    RelativeLayout mBackIv;

    @BindView(R.id.title_tv)
    TextView mTitleTV;

    @BindView(R.id.share_iv)
    ImageView mShareIv;

    @BindView(R.id.modify_nickname_ll)
    LinearLayout mNickNameLl;
    @BindView(R.id.modify_intro_ll)
    LinearLayout mIntroLl;
    @BindView(R.id.input_simple_et)
    EditText mNickNameEt;
    @BindView(R.id.inputmulti_et)
    EditText mIntroEt;
    @BindView(R.id.now_input)
    TextView mNowInputCountTv;
    @BindView(R.id.save_modify_tv)
    TextView mSaveModifyTv;
    /**
     * Starts true but is replaced by the "isRequestNet" value of the type-16 event, which reads as
     * false when that key is absent.
     */
    private boolean isRequestNet = true;
    /**
     * Text shown on entry; saveProfile compares the trimmed input with it to decide whether
     * anything changed.
     */
    private String originalText;
    private String currentText;
    private KProgressHUD progressHud;
    /**
     * Bundle key under which postModifyEvent sends the new text.
     */
    public static String updateTextKey = "updateText";
    /**
     * 11 selects the nickname and 22 the intro; any other value makes showEditMode change nothing
     * and updateToServer send no request.
     */
    private int showType;
    private ApiService userApi;
    /**
     * Picks which EditText saveProfile and showEmptyWarning use; stays false unless type 11 was
     * shown, so the intro input is read otherwise.
     */
    private boolean isNicknameMode;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_inputmulti, null);
    }

    @Override
    public void initData() {
        // updateToServer relies on this field, so initData must run before any save reaches the
        // server.
        userApi = RetrofitManager.getInstance().getApiService();

        mBackIv.setOnClickListener(this);
        mSaveModifyTv.setOnClickListener(this);
    }


    @Override
    public void initViews() {
        mTitleTV.setText(getString(R.string.userDetail));
        mShareIv.setVisibility(View.GONE);
    }


    /**
     * Shows one input block and hides the other, fills it with originalText and puts the cursor at
     * its end; originalText must be non-null because its length is read.
     */
    private void showEditMode(int type) {
        if (type == 11) {
            mNickNameLl.setVisibility(View.VISIBLE);
            mIntroLl.setVisibility(View.GONE);
            mNickNameEt.setText(originalText);
            mNickNameEt.setSelection(originalText.length());
            // The filter is set after setText, so a starting nickname longer than 10 characters is
            // shown in full and the limit only applies to later edits.
            mNickNameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});//限制昵称长度为10个字符
            isNicknameMode = true;
        } else if (type == 22) {
            mNickNameLl.setVisibility(View.GONE);
            mIntroLl.setVisibility(View.VISIBLE);
            mIntroEt.setText(originalText);
            mIntroEt.setSelection(originalText.length());
            // The first count covers the untrimmed starting text, while the watcher below counts
            // the trimmed text, so " ab " shows 4 on entry and 2 after the first edit.
            int lengthNow = originalText.toCharArray().length;
            mNowInputCountTv.setText(String.valueOf(lengthNow));
            // A new watcher is added on every call, so each later edit refreshes the counter from
            // the current trimmed intro.
            mIntroEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String intro = mIntroEt.getText().toString().trim();
                    mNowInputCountTv.setText(String.valueOf(intro.toCharArray().length));
                }
            });
            mIntroEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});//限制简介长度为30个字符
            isNicknameMode = false;
        }
    }

    /**
     * Shows a dimmed spinner, then picks the request by type; for an unknown type no request is
     * made and the spinner is dismissed right away.
     */
    private void updateToServer(final String text, final int showType) {
        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();
        Call<UpdateUserInfo> updateUserInfoCall = null;
        switch (showType) {
            case 11:
                updateUserInfoCall = userApi.updateNickName(text);
                break;
            case 22:
                updateUserInfoCall = userApi.updateIntro(text);
                break;
            default:

                break;
        }

        if (null != updateUserInfoCall) {
            updateUserInfoCall.enqueue(new Callback<UpdateUserInfo>() {
                @Override
                public void onResponse(Call<UpdateUserInfo> call, Response<UpdateUserInfo> response) {
                    progressHud.dismiss();
                    UpdateUserInfo updateUserInfo = response.body();
                    // An empty body only dismisses the spinner and logs the HTTP code; the page
                    // stays open and the user sees no message.
                    if (updateUserInfo == null) {
                        Log.e("ModifyProfileActivity", "更新onResponse() empty body, http " + response.code());
                        return;
                    }
                    // Codes 200 and 213 end in finish(); other codes keep the page open for the
                    // dialog. Only code 200 writes the local copy and the "isUpdate" flag.
                    if (updateUserInfo.code == 200) {
                        //更新成功
                        //更新preference的数据
                        PreferenceStore.getInstance(getApplicationContext()).putBoolean("isUpdate", true);
                        saveUserDataLocally(text, showType);
                    } else if (updateUserInfo.code == 213) {
                        //需要登录
                        NavigationUtils.startActivity(ModifyProfileActivity.this, PreLoginActivity.class);
                    } else {
                        //弹出对话框
                        DialogUtils.showMessageDialog(ModifyProfileActivity.this, updateUserInfo.message);
                    }
                    if (updateUserInfo.code == 200 || updateUserInfo.code == 213) {
                        finish();
                    }
                    Log.d("ModifyProfileActivity", "更新onResponse() returned: " + updateUserInfo.code + updateUserInfo.message);
                }

                @Override
                public void onFailure(Call<UpdateUserInfo> call, Throwable t) {
                    // Network or parsing failures dismiss the spinner and pass the error on; the
                    // page stays open so the user can try again.
                    progressHud.dismiss();
                    ErrorHelper.handleError(t);
                }
            });
        } else {
            progressHud.dismiss();
            Log.e("ModifyProfileActivity", "updateDataToServer: ", new Throwable("updateUserInfoCall is null"));
        }
    }

    /**
     * 更新本地的用户数据
     * @param text 更新的文本
     * @param showType 更新文本的类型
     */
    private void saveUserDataLocally(String text, int showType) {
        // Reads the stored user data string; when there is none, nothing is changed and no success
        // toast appears.
        String userdata = PreferenceStore.getInstance(this).getString("userData");
        if(null!=userdata){
            UserInfo.DataBean dataBean = (UserInfo.DataBean) SerializationUtils.deserialize(userdata);
            // Type 11 updates the nickname and 22 the intro; any other type leaves the data object
            // unchanged.
            switch (showType) {
                case 11:
                    dataBean.setNickName(text);
                    break;
                case 22:
                    dataBean.setIntro(text);
                    break;
                default:
                    break;
            }
            SerializationUtils.serialize(dataBean);
            ToastUtils.showToast(BaseApp.getContext(),"修改成功");
            Log.i("ModifyProfileActivity", "updataUserDataSp: 重新保存完成");
        }
    }


    @Override
    public void onClick(View view) {
        // Two separate checks; a view can match at most one of them.
        if (view == mSaveModifyTv) {
            saveProfile();
        }
        if (view == mBackIv) {
            finish();
        }
    }

    /**
     * Input is trimmed before comparing, so with originalText "Tom" an entry of " Tom " counts as
     * unchanged and the page just closes with no event and no request.
     */
    private void saveProfile() {
        if (isNicknameMode) {
            currentText = mNickNameEt.getText().toString().trim();
        } else {
            currentText = mIntroEt.getText().toString().trim();
        }
        if (TextUtils.isEmpty(currentText)) {
            showEmptyWarning();
        } else {//文本不为空
            // The empty-input case is already handled above, so from here currentText always has
            // content.
            if (!TextUtils.isEmpty(originalText)) {//原先的文本可能不为空
                if (!originalText.equals(currentText)) {//即便原先文本有内容，也和当面的文本不一样，有改变
                    postModifyEvent();
                    // When isRequestNet is false only the event is posted and the page closes;
                    // nothing is sent to the server from here.
                    if (isRequestNet) {
                        updateToServer(currentText, showType);
                    } else {
                        finish();
                    }
                } else {
                    //两边一样
                    finish();
                }
            } else {//原先文本是空的
                if (!TextUtils.isEmpty(currentText)) {//如果当下的文本有字符
                    postModifyEvent();
                    if (isRequestNet) {
                        updateToServer(currentText, showType);
                    } else {
                        finish();
                    }
                } else {//当下的文本还是没有
                    postModifyEvent();
                    finish();
                }
            }
        }

    }

    /**
     * 通知发出更新的事件
     */
    private void postModifyEvent() {
        // Posted before the server call, so subscribers receive the new text even if the server
        // later rejects it.
        Bundle bundle = new Bundle();
        bundle.putString(updateTextKey, currentText);
        bundle.putInt("showType", showType);
        EventBus.getDefault().post(EventMessage.create(17, bundle));
    }

    /**
     * 是空的就弹出提示
     */
    private void showEmptyWarning() {
        if (isNicknameMode) {
            DialogUtils.showMessageDialog(this, getString(R.string.simplewarns));
        } else {
            DialogUtils.showMessageDialog(this, getString(R.string.multiintro));
        }
    }

    /**
     * Sticky delivery lets this receive a type-16 event that was posted before the activity
     * registered; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventModify(EventMessage eventMessage) {
        if (eventMessage.getType() == 16) {
            Bundle bundle = eventMessage.getData();
            // A missing "showType" reads as 0, which leaves both input blocks unchanged.
            showType = bundle.getInt("showType");
            originalText = bundle.getString("defaultText");
            isRequestNet = bundle.getBoolean("isRequestNet");
            showEditMode(showType);
        }
    }


    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        // Removing the dialog after it is prepared means it is not kept for reuse, so the next
        // showDialog with this id builds it again.
        removeDialog(id);
    }
}
