/*
 * Shows a profile form filled from serialized user data held in PreferenceStore, lets the user
 * change avatar, gender, identity text, intro and city, and submits the result. initData fills the
 * views and attaches the one click listener. onClick routes each tap to the photo source dialog,
 * the gender dialog, the text editor (through a sticky EventBus message) or the city picker. The
 * next button validates the fields, uploads a picked photo first when photoUri is set, and then
 * calls updateUserInfo. Edited text and the picked city return as EventBus messages, and a
 * successful update posts a NoteBean that onEventSuccess turns into navigation.
 */
package com.garrotia.www.ui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.UpdateUserInfo;
import com.garrotia.www.bean.UserInfo;
import com.garrotia.www.bus.NoteBean;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.dialog.SexDialog;
import com.garrotia.www.dialog.SourceDialog;
import com.garrotia.www.exlibs.citypicker.ui.CityPickerActivity;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.manager.UploadPicManager;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.ImageLoadUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.SerializationUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompleteInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.completeinfo_head_bg)
    ImageView mBgIv;
    @BindView(R.id.completeinfo_photo_ci)
    CircleImageView mPhotoCi;
    @BindView(R.id.completeinfo_change_tv)
    TextView mChangeTv;
    @BindView(R.id.item_nickname_et)
    EditText mNickNameEt;
    @BindView(R.id.item_genderinfo_tv)
    TextView mGenderTv;
    @BindView(R.id.item_userdetail_phone_tv)
    TextView mPhoneEt;
    @BindView(R.id.item_shenfendetail_tv)
    TextView mSfDetailTv;
    @BindView(R.id.item_introinfo_tv)
    TextView mIntroTv;
    @BindView(R.id.status_rl)
    RelativeLayout mStatusRl;
    @BindView(R.id.intro_rl)
    RelativeLayout mIntroRl;
    @BindView(R.id.gender_rl)
    RelativeLayout mGenderRl;
    @BindView(R.id.complete_next_btn)
    Button mNextBtn;

    @BindView(R.id.item_wx_et)
    TextView mWxEt;
    /**
     * The name is fixed once, when the activity is constructed, so every camera capture in this
     * instance writes to the same file.
     */
    private File photoFile = new File(Environment.getExternalStorageDirectory(),
            createPhotoFileName());
    /**
     * Stays null until a camera shot or gallery pick succeeds. Its value decides whether the next
     * button uploads a photo before updating the profile.
     */
    private Uri photoUri;
    /**
     * Created only when the next button passes validation. Both updateUserInfo callbacks dismiss
     * it.
     */
    private KProgressHUD progressHud;
    private PreferenceStore prefs;
    private String identityTag;
    private String nickName;
    /**
     * Set in onClick: 1 when the gender label equals R.string.man, otherwise 0.
     */
    private int gender;
    private String cityName;
    /**
     * cityName and cityCode are set only by onEvent. They stay null until a city is picked, and
     * updateUserInfo sends whatever they hold.
     */
    private String cityCode;
    private String intro;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_completeinfo, null);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        prefs = PreferenceStore.getInstance(this);
        String userData = prefs.getString("userData");
        // With no stored userData, no view is filled and no click listener is attached, so none of
        // the form's controls respond.
        if (!TextUtils.isEmpty(userData)) {
            UserInfo.DataBean dataBean = (UserInfo.DataBean) SerializationUtils.deserialize(userData);
            String imgUrl = dataBean.getBackgroudUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageManager.getInstance().loadUrl(this, imgUrl, mBgIv);
            }
            String headUrl = dataBean.getHeadUrl();
            if (!TextUtils.isEmpty(headUrl)) {
                ImageLoadUtils.loadImageWithOption(mPhotoCi, headUrl, true);
            }
            mNickNameEt.setText(dataBean.getNickName());
            String gender = dataBean.getGender();
            // The stored gender must parse as an int. For example, "1" shows 男 with the
            // actionBarColor border, and "0" shows 女 with a pink border.
            mGenderTv.setText(Integer.parseInt(gender) == 1 ? "男": "女");
            if (Integer.parseInt(gender) == 0) {
                mPhotoCi.setBorderColor(getResources().getColor(R.color.pink));
            } else {
                mPhotoCi.setBorderColor(getResources().getColor(R.color.actionBarColor));
            }
            mPhoneEt.setText(dataBean.getPhone());
            mSfDetailTv.setText(dataBean.getIdentityTag());
            mIntroTv.setText(dataBean.getIntro());
            mStatusRl.setOnClickListener(this);
            mIntroRl.setOnClickListener(this);
            mChangeTv.setOnClickListener(this);
            mGenderRl.setOnClickListener(this);
            mNextBtn.setOnClickListener(this);
            mWxEt.setOnClickListener(this);
        }
    }

    /**
     * Sends the fields collected in onClick together with the given head URL, asynchronously. Both
     * callbacks dismiss progressHud, so this must run only after onClick has created it.
     */
    private void updateUserInfo(String headUrl) {

        RetrofitManager.getInstance().getApiService().updateUserProfile(nickName, gender,
                identityTag, intro, headUrl,cityName,cityCode)
                .enqueue(new Callback<UpdateUserInfo>() {
                    @Override public void onFailure(Call<UpdateUserInfo> call, Throwable throwable) {
                        ErrorHelper.handleError(throwable);
                        progressHud.dismiss();
                    }

                    @Override public void onResponse(Call<UpdateUserInfo> call,
                                            Response<UpdateUserInfo> response) {
                        UpdateUserInfo info = response.body();
                        progressHud.dismiss();
                        // Retrofit gives a null body for unsuccessful HTTP responses, so this also
                        // covers server errors; the user sees nothing beyond the dismissed
                        // spinner.
                        if (info == null) {
                            Log.e("CompleteInfoActivity", "onResponse: ", new Throwable("info is null"));
                            return;
                        }
                        // A code of 200 posts the NoteBean that onEventSuccess reacts to, 213
                        // sends the user to PreLoginActivity, and any other code shows the
                        // server's message.
                        if (info.code == 200) {
                            EventBus.getDefault().post(new NoteBean("success"));
                        }else if (info.code == 213){
                            NavigationUtils.startActivity(CompleteInfoActivity.this, PreLoginActivity.class);
                        }else {
                            DialogUtils.showMessageDialog(CompleteInfoActivity.this, info.message);
                        }
                        Log.d("CompleteInfoActivity", "onResponse() returned: " + info.code + info.message);
                    }
                });
    }

    /**
     * The sticky post stays in EventBus, so a subscriber that registers after the startActivity
     * call below still receives it. onEventResult expects type 17 replies carrying the same
     * showType values, 22 or 11, passed here from onClick.
     */
    private void openModifyProfile(String defaultText, int showType) {
        Bundle data = new Bundle();
        data.putInt("showType", showType);
        data.putString("defaultText", defaultText);
        data.putBoolean("isRequestNet", false);
        // event type 16 opens the profile editor with the given text
        EventBus.getDefault().postSticky(EventMessage.create(16, data));

        NavigationUtils.startActivity(CompleteInfoActivity.this, ModifyProfileActivity.class);
    }

    /**
     * Only stores the URI and previews it with Glide. The upload waits until the next button is
     * pressed.
     */
    private void setPhotoUri(Uri imgUri){
        this.photoUri = imgUri;
        Glide.with(this).load(imgUri).dontAnimate()
                .into(mPhotoCi);
    }
    /**
     * The key reported by onComplete becomes the head URL sent to updateUserInfo, in place of the
     * value from AppUtils.getHeadUrl.
     */
    private void uploadPhoto(Uri photoUri) {
        UploadPicManager uploadPicManager = UploadPicManager.getInstance();
        uploadPicManager.fetchTokenAndUpload(photoUri);
        uploadPicManager.setCallback(new UploadPicManager.UploadCallback() {
            @Override public void onProgress(String key, double percent) {

            }

            @Override public void onComplete(String key, String info) {
                updateUserInfo(key);
            }
        });
    }
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 8: camera capture, 9: gallery pick
        switch (requestCode) {
            case 8:
                // A shot taken and a non-empty file mean the camera wrote into photoFile. If not,
                // the method returns before super.onActivityResult.
                if (resultCode == RESULT_OK && photoFile.length() > 0) {
                    setPhotoUri(Uri.fromFile(photoFile));
                    break;
                }
                return;
            // A null intent here means no image came back. In that case photoUri keeps its
            // previous value.
            case 9:
                if (data != null) {
                    System.out.println("11================");
                    setPhotoUri(data.getData());
                } else {
                    System.out.println("================");
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The request codes 8 and 9 must match the cases in onActivityResult. The camera is told to
     * write into photoFile through EXTRA_OUTPUT, which is why case 8 checks that file's length.
     */
    private void showPhotoPicker() {
        final SourceDialog sourceDialog = new SourceDialog(this);
        sourceDialog.show();
        sourceDialog.setListener(new SourceDialog.OnSourceChosenListener() {
            @Override public void onTakePhoto() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(intent, 8);
                sourceDialog.dismiss();
            }

            @Override public void onGallery() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 9);
                sourceDialog.dismiss();
            }

            @Override public void onCancel() {
                sourceDialog.cancel();
            }
        });
    }

    /**
     * Changes only the label and the avatar border. The gender field is derived later in onClick,
     * by comparing this label with R.string.man.
     */
    private void showGenderPicker() {
        final SexDialog dialog = new SexDialog(CompleteInfoActivity.this);
        dialog.setListener(new SexDialog.OnSexChosenListener() {
            @Override public void onMan() {
                mPhotoCi.setBorderColor(getResources().getColor(R.color.actionBarColor));
                mGenderTv.setText(getString(R.string.man));
                dialog.dismiss();
            }

            @Override public void onWoman() {
                mPhotoCi.setBorderColor(getResources().getColor(R.color.pink));
                mGenderTv.setText(getString(R.string.woman));
                dialog.dismiss();
            }

            @Override public void onCancel() {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every field annotated with BindView before initViews and initData use them.
        ButterKnife.bind(this);
    }

    /**
     * With the default thread mode this runs on the posting thread, unlike the two MAIN-mode
     * handlers below. It also sets mWxEt's text from that thread.
     */
    @Override
    @Subscribe
    public void onEvent(EventMessage event) {
        // event type 6 carries the picked city
        if (event.getType() != 6) {
            return;
        }
        Bundle data = event.getData();
        cityName = data.getString("cityName");
        cityCode = data.getString("cityCode");
        mWxEt.setText(cityName);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventResult(EventMessage event) {
        // event type 17 carries the edited profile text
        if (event.getType() != 17) {
            return;
        }

        // A showType of 22 updates the identity text and 11 updates the intro. Any other value is
        // ignored.
        Bundle data = event.getData();
        String text = data.getString(ModifyProfileActivity.updateTextKey);
        int showType2  = data.getInt("showType");
        if (showType2 == 22) {
            mSfDetailTv.setText(text);
        } else if (showType2 == 11) {
            mIntroTv.setText(text);
        }
    }
    /**
     * Reacts to any NoteBean whatever its text, including ones posted outside updateUserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSuccess(NoteBean event) {
        Intent intent = new Intent(this, ShenfenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    @Override public void onClick(View v) {
        // These checks are separate ifs rather than else-ifs, but each view matches at most one of
        // them.
        if(v == mStatusRl) {
            String status = mSfDetailTv.getText().toString().trim();
            openModifyProfile(status, 22);
        }
        if(v == mIntroRl) {
            String status = mIntroTv.getText().toString().trim();
            openModifyProfile(status, 11);
        }
        if(v == mChangeTv) {
            showPhotoPicker();
        }
        if(v == mGenderRl) {
            showGenderPicker();
        }
        if(v == mNextBtn) {
            nickName = mNickNameEt.getText().toString().trim();
            String gender2 = mGenderTv.getText().toString().trim();
            String headUrl = AppUtils.getHeadUrl(this);
            // Example: a label equal to R.string.man gives gender 1, and any other label,
            // including an empty one, gives 0.
            gender = 0;
            if (gender2.equals(getString(R.string.man))){
                gender = 1;
            }else {
                gender = 0;
            }
            String city = mWxEt.getText().toString().trim();
            city = mWxEt.getText().toString().trim();
            identityTag = mSfDetailTv.getText().toString().trim();

            intro = mIntroTv.getText().toString().trim();


            // All six values must be non-empty. headUrl comes from AppUtils even when a new photo
            // is picked, so the check fails without a stored head URL.
            if (TextUtils.isEmpty(headUrl) || TextUtils.isEmpty(nickName)
                    || TextUtils.isEmpty(gender2)
                    || TextUtils.isEmpty(city)
                    || TextUtils.isEmpty(identityTag)
                    || TextUtils.isEmpty(intro)) {
                DialogUtils.showMessageDialog(this, "必选项不能为空！");
                return;
            }


            progressHud = KProgressHUD.create(this);
            progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDimAmount(0.5f)
                    .show();
            // With no picked photo, the profile is updated with the stored head URL. With a picked
            // photo, it is uploaded first, and the update runs from the upload's completion
            // callback.
            if (photoUri == null){
                updateUserInfo(headUrl);
            }else {
                uploadPhoto(photoUri);
            }
        }

        if (v==mWxEt){
            // The picked city is expected back as a type 6 EventMessage handled by onEvent, not
            // through an activity result.
            Intent intent=new Intent(this, CityPickerActivity.class);
            intent.putExtra("type", "camera");
            startActivity(intent);
        }

    }
    /**
     * The quoted 'IMG' is literal, so the name is IMG_, eight digits of year, month and day, an
     * underscore, six digits of hour, minute and second, then .jpg.
     */
    private String createPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }
}
