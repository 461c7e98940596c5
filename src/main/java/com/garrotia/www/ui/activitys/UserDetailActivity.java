/*
 * Shows and edits the signed-in user's profile as a list under an avatar header, filled from a
 * serialized user record kept in preferences. Tapping a row opens its editor: the gender dialog,
 * the date picker, the city picker, a separate text-editing screen, or a camera/gallery, crop and
 * upload chain for the avatar. Each edit goes to the server through Retrofit, and on code 200 the
 * stored record is rewritten by saveUserData and the row text is changed. Results from other
 * screens and from the upload come back as EventBus events. clickedPosition and progressHud carry
 * state from the tap or upload to those later handlers.
 */
package com.garrotia.www.ui.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.adapter.UserDetailAdapter;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.config.MineMenuConstants;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.NormalBackInfo;
import com.garrotia.www.bean.UpdateUserInfo;
import com.garrotia.www.bean.UserDetailItem;
import com.garrotia.www.bean.UserInfo;
import com.garrotia.www.dialog.SexDialog;
import com.garrotia.www.dialog.SourceDialog;
import com.garrotia.www.bus.NoteBean;
import com.garrotia.www.exlibs.citypicker.ui.CityPickerActivity;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.manager.UploadPicManager;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.manager.image.ImageOptions;
import com.garrotia.www.manager.image.PicassoImageLoader;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.SerializationUtils;
import com.garrotia.www.utils.ToastUtils;
import com.yalantis.ucrop.UCrop;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.userDetail_lv) ListView mListView;
    @BindView(R.id.back_iv) RelativeLayout mBackIv;
    @BindView(R.id.complete_tv) TextView mCompleteTv;
    @BindView(R.id.title_tv) TextView mTitleTv;
    @BindView(R.id.share_iv) ImageView mShareIv;

    private UserDetailAdapter adapter;
    /**
     * Backing list for the adapter. Because the header takes list position 0, the item at index i
     * shows at position i + 1. loadUserData clears and rebuilds the list.
     */
    private ArrayList<UserDetailItem> items = new ArrayList<>();
    private CircleImageView avatarView;
    /**
     * Only read in onItemClick's three-row branch, where 3 + position == 6 holds only at position
     * 3, the birthday row.
     */
    private int headerCount = 3;
    /**
     * Row texts for type "1" users in the order nickname, gender, city, intro, recording status,
     * birthday, matching switch positions 1 to 6 in onItemClick.
     */
    private String[] extendedItemNames;
    /**
     * Row texts for all other users: nickname, gender and birthday, at list positions 1 to 3.
     */
    private String[] defaultItemNames;
    private View headerView;
    private UserInfo.DataBean userInfo;
    /**
     * The name is fixed when the activity instance is built, so every capture in one screen
     * instance targets the same file. onActivityResult checks the file's length to tell a shot
     * from a cancel.
     */
    private File cameraFile = new File(Environment.getExternalStorageDirectory(), createImageFileName());
    /**
     * Crop output; startCrop deletes any old copy before each crop.
     */
    private File cropFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "head.jpg");
    /**
     * Created in uploadImage but dismissed later, in onEventSuccess or saveUserData, once the head
     * URL call ends.
     */
    private KProgressHUD progressHud;
    /**
     * Kept from fillItems for the chat user-info refresh in saveUserData.
     */
    private String nickName;
    private String audioStatus;
    /**
     * List position of the last tap. onEventResult uses it to find which row the text editor's
     * result belongs to.
     */
    private int clickedPosition;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_userdetail, null);
    }


    @Override
    public void initData() {
        // The header takes list position 0, so row taps arrive as 1-based positions.
        headerView = View.inflate(this, R.layout.header_user_detail, null);
        mListView.addHeaderView(headerView);
        avatarView = (CircleImageView) headerView.findViewById(R.id.userDetail_photo_iv);
        // Must follow the avatarView lookup, because loadUserData loads the avatar into that view
        // and fills items before the adapter wraps them.
        loadUserData();
        adapter = new UserDetailAdapter(items);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);

        //返回
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void initViews() {
        mTitleTv.setText(getString(R.string.userDetail));
        mCompleteTv.setVisibility(View.GONE);
        mShareIv.setVisibility(View.GONE);
        headerView = View.inflate(this, R.layout.header_user_detail, null);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For the header at position 0, ListView returns the header's data, which
        // addHeaderView(View) leaves null; only the avatar branch runs then, and it does not use
        // the item.
        UserDetailItem ItemAtPosition = (UserDetailItem) parent.getItemAtPosition(position);
        clickedPosition = position;

        // Type 1 uses the six-row layout: 1 nickname, 2 gender, 3 city, 4 intro, 5 recording, 6
        // birthday. parseInt throws if the type is not numeric.
        if (Integer.parseInt(userInfo.getType()) == 1) {
            switch (position) {
                case 0:
                    showAvatarDialog();
                    break;
                case 1:
                    // The codes 11 (here) and 22 (intro row) are passed unchanged to the editor as
                    // showType.
                    openModifyPage(ItemAtPosition, 11);
                    break;
                case 2:
                    showGenderDialog(position);
                    break;
                case 3:
                    openCityPicker();
                    break;
                case 4:
                    openModifyPage(ItemAtPosition, 22);
                    break;
                case 5:
                    NavigationUtils.startActivity(UserDetailActivity.this, MediaRecoderActivity.class);
                    break;
                case 6:
                    showBirthdayPicker(position);
                    break;
            }

        } else {
            // Three-row layout: 1 nickname, 2 gender, 3 birthday; there are no city, intro or
            // recording rows here.
            if (position == 1) {
                openModifyPage(ItemAtPosition, 11);
            } else if (position == 2) {
                showGenderDialog(position);
            } else if (headerCount + position == 6) {
                showBirthdayPicker(position);

            } else if (position == 0) {
                showAvatarDialog();
            }
        }
    }

    /**
     * Changes the row text and the avatar border at once, before the server answers. Gender is
     * sent as "1" for the first choice and "0" for the second, the same codes getGenderText reads.
     */
    private void showGenderDialog(final int position) {
        final SexDialog sexDialog = new SexDialog(this);
        sexDialog.setListener(new SexDialog.OnSexChosenListener() {
            @Override
            public void onMan() {
                //头像边框为主题色
                avatarView.setBorderColor(getResources().getColor(R.color.actionBarColor));
                // position - 1 turns the list position into the items index, so a tap at position
                // 2 edits items[1].
                items.get(position - 1).content = "男";
                sexDialog.dismiss();
                //请求网络数据，更改
                updateUserField("1",2);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onWoman() {
                //头像边框为粉色
                avatarView.setBorderColor(getResources().getColor(R.color.pink));
                items.get(position - 1).content = "女";

                sexDialog.dismiss();
                updateUserField("0",2);
                //请求网络数据，更改
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
                sexDialog.dismiss();
            }
        });
        sexDialog.show();
    }

    /**
     * Crops to a square capped at the x140 dimension on each side and writes it to cropFile. UCrop
     * reports back through onActivityResult with UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri uri) {
        // Deleted first so that an old crop is never read in place of the new output.
        if (cropFile.exists()) {
            cropFile.delete();
        }
        UCrop uCrop = UCrop.of(uri, android.net.Uri.fromFile(cropFile))
                .withAspectRatio(1, 1)
                .withMaxResultSize((int) getResources().getDimension(R.dimen.x140),
                        (int) getResources().getDimension(R.dimen.x140));

        uCrop.start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles three results: 8 (camera) and 9 (gallery) both feed startCrop, and the later
        // crop result is read, shown and uploaded.
        Uri uri = null;
        switch (requestCode) {
            case 8:
                // The camera result is judged by resultCode and by the file; a missing file has
                // length 0, and a cancelled shot returns here.
                if (resultCode == RESULT_OK && cameraFile.length() > 0) {
                    uri = Uri.fromFile(cameraFile);
                    startCrop(uri);
                } else {
                    return;
                }
                break;
            case 9:
                // The gallery returns the picked image's Uri in data. Backing out gives null data,
                // and then no crop starts.
                if (data != null) {
                    System.out.println("11================");
                    uri = data.getData();
                    startCrop(uri);
                } else {

                    System.out.println("================");
                }
                break;
            default:
                break;
        }
        // Checked after the switch because the crop result arrives with its own request code, not
        // 8 or 9.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            try {
                // Loads the cropped file so it shows at once, before the upload completes.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                avatarView.setImageBitmap(bitmap);
                uploadImage(resultUri);
            } catch (IOException e) {
                e.printStackTrace();
                DialogUtils.showMessageDialog(this, "图片读取失败，请重新选择！");
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Log.e("UserDetailActivity", "crop failed", UCrop.getError(data));
            DialogUtils.showMessageDialog(this, "图片裁剪失败，请重新选择！");
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Installs a Picasso-based loader on the shared ImageManager on every call, then loads the
     * stored head path, prefixed with the image host, into the given view.
     */
    private void loadAvatar(ImageView avatar) {
        PicassoImageLoader loader = new PicassoImageLoader();
        ImageManager manager = ImageManager.getInstance();
        manager.setLoader(loader);
        manager.load(this, new ImageOptions.Builder()
                .setUrl("http://image.photo-cdn.example/" + userInfo.getHeadUrl())
                .setImageView(avatar)
                .build());
    }

    /**
     * Passes the row's current text and a showType code to ModifyProfileActivity as a sticky event
     * of type 16. It is posted before the start so the new screen can still receive it when it
     * registers. The edited text returns as type 17 in onEventResult.
     */
    private void openModifyPage(UserDetailItem ItemAtPosition, int inNamePage) {
        Bundle bundle = new Bundle();
        bundle.putString("defaultText", ItemAtPosition.content);
        bundle.putInt("showType", inNamePage);
        bundle.putBoolean("isRequestNet", true);
        EventBus.getDefault().postSticky(EventMessage.create(16, bundle));
        NavigationUtils.startActivity(this, ModifyProfileActivity.class);
    }

    /**
     * Sends one field: inputType 2 sends req as an integer gender, and any other value sends req
     * as birthday text. On code 200 it sets the isUpdate flag and hands the hud to saveUserData,
     * which dismisses it; other codes and failures dismiss it here.
     */
    private void updateUserField(final String req, final int inputType) {

        final KProgressHUD hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();

        Call<UpdateUserInfo> call = null;
        if (inputType==2){
            // req is "1" or "0" from the gender dialog, so parseInt sees only those values from
            // that caller.
            call = RetrofitManager.getInstance().getApiService().updateGender(Integer.parseInt(req));
        }else {
            call = RetrofitManager.getInstance().getApiService().updateBirthday(req);
        }

        call.enqueue(new Callback<UpdateUserInfo>() {
            @Override
            public void onResponse(Call<UpdateUserInfo> call, Response<UpdateUserInfo> response) {
                UpdateUserInfo info = response.body();
                // Retrofit leaves the body null on an unsuccessful HTTP status, so that case ends
                // with a failure toast instead of a code check.
                if (info == null) {
                    hud.dismiss();
                    Log.e("UserDetailActivity", "onResponse: ", new Throwable("info is null"));
                    ToastUtils.show(UserDetailActivity.this,"修改失败");
                    return;
                }
                if (info.code == 200) {
                    //设置一个标志位，标记资料已修改
                    PreferenceStore.getInstance(getApplicationContext()).putBoolean("isUpdate", true);
                    //更新本地的数据，更新成功，对这本地的数据进行重新赋值
                    saveUserData(req,inputType, hud);
                    Log.d("UserDetailActivity", "onResponse() returned: "+"update data success");
                } else {
                    hud.dismiss();
                    DialogUtils.showMessageDialog(UserDetailActivity.this, info.message);
                }
                Log.d("UserDetailActivity", "onResponse() returned: " + info.message);
            }

            @Override
            public void onFailure(Call<UpdateUserInfo> call, Throwable t) {
                //hide hud
                hud.dismiss();
                ErrorHelper.handleError(t);
            }
        });
    }

    /**
     * Rereads the stored record, changes only the field chosen by inputType (2 gender, 6 birthday,
     * 111 head path) and writes it back with SerializationUtils.serialize. Any other inputType
     * rewrites the record unchanged.
     */
    private void saveUserData(String req,int inputType, KProgressHUD hud) {
        String data = PreferenceStore.getInstance(this).getString("userData");
        // When no record is stored, the method does nothing.
        if (data != null) {
            //取出数据
            UserInfo.DataBean object =(UserInfo.DataBean)SerializationUtils.deserialize(data);
            switch (inputType){
                case 2:
                    object.setGender(req);
                    break;
                case 6:
                    object.setBirthday(req);
                    break;
                case 111:
                    object.setHeadUrl(req);
                    //头像发生改变时，刷新融云的用户信息缓存
                    RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(""+AppUtils.getUserId(this),nickName,Uri.parse("http://image.photo-cdn.example/"+req)));
                    break;
            }
            //重新保存数据
            SerializationUtils.serialize(object);
            if (hud!= null){
                hud.dismiss();
            }
            ToastUtils.show(this,"修改成功");
            Log.i("UserDetailActivity", "updataUserDataSp: 重新保存完成");
        }
    }

    /**
     * Pairs titles with contents by index and appends them to items. contentArray must be at least
     * as long as titleArray, or an ArrayIndexOutOfBoundsException is thrown.
     */
    private void buildItems(String[] titleArray, String[] contentArray) {

        for (int i = 0; i < titleArray.length; i++) {
            UserDetailItem item = new UserDetailItem();
            item.type = titleArray[i];
            item.content = contentArray[i];
            items.add(item);

        }
    }

    private void showBirthdayPicker(final int position) {
        // Starts the wheel at the stored birthday, parsed as yyyy-MM-dd, or at the current time
        // when none is stored.
        final TimePickerView timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //设置年份范围：1900-2050
        timePicker.setRange(1900, 2050);

        String userBirth = userInfo.getBirthday();
        SimpleDateFormat operateTime = new SimpleDateFormat("yyyy-MM-dd");
        Date operateTimeStr = null;
        if (!TextUtils.isEmpty(userBirth)) {
            try {
                operateTimeStr = operateTime.parse(userBirth);
                Log.i("UserDetailActivity", "operateTime: " + operateTimeStr.toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            operateTimeStr = new Date();
        }
        //设置时间
        timePicker.setTime(operateTimeStr);
        timePicker.setCyclic(true);
        timePicker.setCancelable(true);

        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Takes the wheel's time text up to the first space, not the Date argument, as the
                // birthday text that is shown and sent.
                String time = timePicker.getWheelTime().getTime();
                String[] birth = time.split(" ");
                items.get(position - 1).content = birth[0];
                //更新资料，存儲
                updateUserField(birth[0],6);
                adapter.notifyDataSetChanged();
            }
        });

        timePicker.show();
    }

    /**
     * The upload result comes back only through onComplete, which posts the URL as a NoteBean.
     * onEventSuccess then saves it on the server and closes progressHud.
     */
    private void uploadImage(Uri resultUri) {

        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();

        UploadPicManager manager = UploadPicManager.getInstance();
        manager.fetchTokenAndUpload(resultUri);
        manager.setCallback(new UploadPicManager.UploadCallback() {
            @Override
            public void onProgress(String key, double percent) {

            }

            @Override
            public void onComplete(String url, String key) {
                Log.d("UserDetailActivity", "onUploadSuccess() returned: " + url);
                EventBus.getDefault().post(new NoteBean(url));
            }
        });

    }

    /**
     * 在activity中加载用户资料
     */
    private void loadUserData() {
        String userData = PreferenceStore.getInstance(this).getString("userData");
        // When no record is stored, items and the avatar stay as they were.
        if (!TextUtils.isEmpty(userData)) {
            userInfo = (UserInfo.DataBean)SerializationUtils.deserialize(userData);

            // Cleared so that a reload from updateCity replaces the rows instead of appending a
            // second set.
            if (items.size()>0){
                items.clear();
            }
            loadAvatar(avatarView);
            fillItems();
        }
    }

    /**
     * Builds the row texts and picks the layout by the type field: "1" gets six rows titled from
     * profileFieldsFull, and any other value gets three rows from profileFieldsBasic.
     */
    private void fillItems() {
        nickName = userInfo.getNickName();
        // A null audio URL counts as recorded here, because "".equals(null) is false and the first
        // branch wins.
        if (!"".equals(userInfo.getAudioUrl())){
            audioStatus = "已录音";
        }else if ("".equals(userInfo.getAudioUrl())){
            audioStatus= "未录音";
        }
        defaultItemNames = new String[]{nickName,
                getGenderText(),
                userInfo.getBirthday()
        };
        extendedItemNames = new String[]{nickName,
                getGenderText(),
                userInfo.getCity(),
                userInfo.getIntro(),
                audioStatus,
                userInfo.getBirthday()
        };
        String userType = userInfo.getType();
        // Type 1 users with no city are prompted at once, and the dialog's OK opens the city
        // picker.
        if (userType.equals("1")&& TextUtils.isEmpty(userInfo.getCity())){
            showCityDialog();
        }
        if (userType.equals("1")) {
            buildItems(MineMenuConstants.profileFieldsFull, extendedItemNames);
        } else {
            buildItems(MineMenuConstants.profileFieldsBasic, defaultItemNames);
        }
    }

    private void showCityDialog() {
        DialogUtils.showPaySuccessDialog(this, "摄影师排行中需要您的所在城市", "请选择", new DialogUtils.OkCallback() {
            @Override
            public void onOk() {
                openCityPicker();
            }
        });
    }

    private void openCityPicker() {
        // Posts sticky type 6 before the picker starts. onEvent later treats type 1 as a picked
        // city and reads its id and name from preferences.
        EventBus.getDefault().postSticky(EventMessage.create(6,null));
        startActivity(new Intent(UserDetailActivity.this,CityPickerActivity.class).putExtra("type", "camera"));
    }

    private String getGenderText() {
        // Any gender other than "1", including "0", shows as the second text; a null gender
        // throws.
        return userInfo.getGender().equals("1")?"男":"女";
    }

    @Override
    @Subscribe
    public void onEvent(EventMessage message) {

        // Only type 1 is acted on; all other types fall through silently.
        switch (message.getType()) {

            case 1:
                //接收到用户的城市id，上传至服务器
                updateCity();
                break;
        }
    }
    private void updateCity() {
        final KProgressHUD hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();

        // The picked city's id and name are read from preferences, not from the event, so they
        // must be saved before the type 1 event is posted.
        final String cityId = PreferenceStore.getInstance(BaseApp.getContext()).getString("ucityId");
        final String cityName = PreferenceStore.getInstance(BaseApp.getContext()).getString("ucityName");
        Call<UpdateUserInfo> call = RetrofitManager.getInstance().getApiService().updateCityId(cityId);
        call.enqueue(new Callback<UpdateUserInfo>() {
            @Override
            public void onResponse(Call<UpdateUserInfo> call, Response<UpdateUserInfo> response) {
                hud.dismiss();
                UpdateUserInfo info = response.body();
                if (info == null) {
                    Log.e("UserDetailActivity", "onResponse: updateInfoCity", new Throwable("updateinfocity info is null"));
                    return;
                }
                if (info.code == 200) {
                    // Read again: the other fields may have been saved since this screen loaded them.
                    userInfo = (UserInfo.DataBean) SerializationUtils.deserialize(PreferenceStore.getInstance(BaseApp.getContext()).getString("userData"));
                    userInfo.setCity(cityName);
                    SerializationUtils.serialize(userInfo);
                    // loadUserData clears and rebuilds items from the record just written, so the
                    // city row shows the new name.
                    loadUserData();
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(UserDetailActivity.this,info.message);
                }
            }
            @Override
            public void onFailure(Call<UpdateUserInfo> call, Throwable t) {
                hud.dismiss();
                ErrorHelper.handleError(t);
            }
        });
    }

    private void showAvatarDialog() {
        final SourceDialog sourceDialog = new SourceDialog(this);
        // Request codes 8 and 9 here are the ones that onActivityResult switches on.
        sourceDialog.show();
        sourceDialog.setListener(new SourceDialog.OnSourceChosenListener() {
            @Override
            public void onTakePhoto() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // The camera writes the full image to cameraFile, so its result carries no data
                // Uri and is read from the file instead.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(intent, 8);

                sourceDialog.cancel();
            }

            @Override
            public void onGallery() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 9);

                sourceDialog.cancel();
            }

            @Override
            public void onCancel() {
                sourceDialog.cancel();
            }
        });
    }


    /**
     * 生成照片文件名
     */
    private String createImageFileName() {
        // Builds IMG_ followed by the date and the time to the second, plus .png, so two names
        // made within the same second are identical.
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String format = sdf.format(date);

        return format+".png";
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventResult(EventMessage result) {
        int type = result.getType();

        // Type 17 carries the edited text from ModifyProfileActivity, and it replaces the row
        // tapped last, found through clickedPosition - 1.
        if (type == 17){
            Bundle data = result.getData();
            String  updateTextString= data.getString(ModifyProfileActivity.updateTextKey);

            items.get(clickedPosition -1).content = updateTextString;
            adapter.notifyDataSetChanged();

        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSuccess(NoteBean data) {
        // The note is the uploaded image's key or URL from onComplete, sent unchanged as the new
        // head path.
        final String string = data.note;

        //头像上传成功之后更新数据
        Call<NormalBackInfo> call = RetrofitManager.getInstance().getApiService().setHeadUrl(string);
        call.enqueue(new Callback<NormalBackInfo>() {
            @Override
            public void onResponse(Call<NormalBackInfo> call, Response<NormalBackInfo> response) {

                NormalBackInfo info = response.body();
                // progressHud is the one uploadImage created; each path here, or saveUserData on
                // success, dismisses it.
                if (info == null) {
                    //hide hud
                    progressHud.dismiss();
                    Log.e("UserDetailActivity", "onResponse: ", new Throwable("headurlinfo is null"));
                    return;
                }
                // On code 200, inputType 111 makes saveUserData store the head path, refresh the
                // chat cache and close progressHud.
                if (info.code == 200) {
                    //更新本地的数据，更新成功
                    saveUserData(string, 111, progressHud);
                } else {
                    //hide hud
                    progressHud.dismiss();
                    DialogUtils.showMessageDialog(UserDetailActivity.this, info.message);
                }
                Log.d("UserDetailActivity", "onResponse() returned: " + info.message);
            }

            @Override
            public void onFailure(Call<NormalBackInfo> call, Throwable t) {
                //hide hud
                progressHud.dismiss();
                ErrorHelper.handleError(t);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
