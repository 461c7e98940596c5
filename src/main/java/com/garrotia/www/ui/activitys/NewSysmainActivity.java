/*
 * Shows a photographer's profile page as a ListView with three parts: a header with a banner of
 * featured images, profile data, a voice clip and two horizontal album lists; rows for the works;
 * and a footer with up to two order reviews plus a contact bar. initViews builds the header,
 * footer and share popup, and initData wires listeners and calls loadCameraInfo. The response
 * flows through bindCameraInfo and bindUserData into the shared works and bestImgs lists and into
 * the header and footer views. When the logged-in user id equals cameraId, the page offers two
 * owner flows: replacing featured photos (chooser, permission, picker, upload dialog, save
 * request, reload) and replying to reviews (reply button, input bar, sendReply, reload). Other
 * viewers can play the clip, chat or call. Fields such as userData, serviceUserId, audioUrl and
 * replyOrderNumber are filled by these steps and read later by click handlers.
 */
package com.garrotia.www.ui.activitys;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.adapter.AbAlbumAdapter;
import com.garrotia.www.adapter.AlbumAdapter2;
import com.garrotia.www.adapter.NewSysMainAdapter;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseBean;
import com.garrotia.www.bean.NewCameraMainInfo;
import com.garrotia.www.bean.NormalBackInfo;
import com.garrotia.www.bean.UserInfo;
import com.garrotia.www.bus.StatusBean;
import com.garrotia.www.dialog.MagicHandUploadDialog;
import com.garrotia.www.dialog.MultiUploadDialog;
import com.garrotia.www.manager.MLinearLayoutManager;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.manager.image.ImageOptions;
import com.garrotia.www.manager.image.PicassoImageLoader;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.H5UrlBuilder;
import com.garrotia.www.utils.ImageLoadUtils;
import com.garrotia.www.utils.ImageUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.SerializationUtils;
import com.garrotia.www.utils.ShareUtils;
import com.garrotia.www.utils.ToastUtils;

import io.rong.imkit.RongIM;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewSysmainActivity extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener {

    @BindView(R.id.lv_newsysmain)
    ListView mListView;
    @BindView(R.id.parent_fl)
    FrameLayout mParentFl;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.share_new_sysmain)
    ImageView shareNewSysmain;
    @BindView(R.id.totop_new_sysmain)
    ImageView totopNewSysmain;
    @BindView(R.id.reset_jinghua_iv)
    ImageView resetJinghIv;
    @BindView(R.id.sys_input_reply_rl)
    RelativeLayout mReplyRl;
    @BindView(R.id.input_reply_content_et)
    EditText mReplyContentEt;
    @BindView(R.id.reply_bottom_line)
    View mReplyBtomLine;
    @BindView(R.id.sys_reply_comment_tv)
    TextView mCommentTv;
    @BindView(R.id.talk_rl_newsysmain)
    RelativeLayout mContactSysRl;
    /**
     * Renders the works rows. It receives the works list itself, so bindCameraInfo refreshes the
     * rows by refilling that list and calling notifyDataSetChanged instead of building a new
     * adapter.
     */
    private NewSysMainAdapter adapter;
    private List<NewCameraMainInfo.DataBean.WorkBean> works;
    private View headerView, footerView;
    private ConvenientBanner banner;
    private TextView nameTv, gradeTv, introTv, reviewNumTv, allReviewsTv, overTv, replyTv, abTitleTv;
    /**
     * Null until the first successful load; shareWork checks for that before building its share
     * text.
     */
    private NewCameraMainInfo.DataBean userData; //摄影师数据
    private CircleImageView photoIv, playerIv;
    private TextView shotedTitleTv;
    private RecyclerView albumRecycler, abRecycler;
    private LinearLayout commentContainer;
    private View shotedDivider, abDivider;
    /**
     * Profile id parsed from the pId extra. It is sent to getPhotographerHome, compared with the
     * logged-in user id to decide owner-only controls, and used as the private-chat target.
     */
    private int cameraId;
    /**
     * Parsed from the response in bindUserData and handed to CommentActivity and AlbumActivity, so
     * it stays 0 until a load succeeds.
     */
    private int serviceUserId;
    private PopupWindow sharePopup;
    /**
     * Relative path that playAudio appends to the image host; when it is empty, a visitor's tap on
     * the player does nothing.
     */
    private String audioUrl;
    /**
     * Non-null only while a clip is being prepared or played. Completion, a data-source error and
     * onDestroy each release it and set it back to null.
     */
    private MediaPlayer mediaPlayer;
    private boolean isLoggedIn, isCameraLogin;
    private String userHeadUrl;
    private String levelName;
    /**
     * Paths returned by the image picker. They are also passed back as the picker's origin, so the
     * next pick starts with them preselected.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Backs the banner pages. bindUserData clears and refills it on every load, and setupBanner
     * may add a placeholder entry to it.
     */
    private List<String> bestImgs = new ArrayList<>();
    private int currentUserId;
    /**
     * File Uris built from selectedPaths without duplicates, handed to MultiUploadDialog and
     * cleared after a confirmed upload.
     */
    private List<Uri> selectedUris = new ArrayList<>();
    private ImageView gradeIv, arrowUpIv;
    private TextView noJinghuaTv;
    /**
     * replyContent is the trimmed input kept current by the TextWatcher, and replyOrderNumber is
     * set when the owner taps a review's reply button. sendReply only runs when both are
     * non-empty.
     */
    private String replyContent, replyOrderNumber;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated binder, which throws if any of those
        // ids is missing from the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Releases a clip that is still preparing or playing; stop is only called while it is
        // playing.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // banner is created in initHeaderView. Auto-turning stops while the page is not in front
        // and restarts in onResume.
        banner.stopTurning();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //开始轮播
        banner.startTurning(1500L);
    }

    /**
     * initViews registers the activity as the list's scroll listener, but both callbacks are
     * empty, so scrolling triggers nothing here.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    //banner中图片加载
    public class BannerImageHolder implements Holder<String> {
        /**
         * Each banner page gets its own holder. createView makes the ImageView that UpdateUI later
         * fills, so UpdateUI relies on createView having run for the same holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int i, String data) {
            // data is a relative file name from bestImgs, prefixed with the image host. The
            // placeholder name added by setupBanner is loaded the same way, and the local
            // placeholder shows until a load completes.
            ImageManager.getInstance().load(NewSysmainActivity.this, new ImageOptions.Builder()
                    .setImageView(imageView)
                    .setUrl("http://image.photo.example/" + data)
                    .setPlaceholder(R.mipmap.mp_zhanwei)
                    .build());
        }
    }

    @Override
    public View createContentView() {
        // Inflated without a parent, so no container layout params are applied at inflate time.
        return View.inflate(this, R.layout.activity_newsysmain, null);
    }

    /**
     * playerIv and the other header views are created in initHeaderView, which initViews calls.
     * initViews must therefore have run already, or these setOnClickListener calls hit null views.
     */
    @Override
    public void initData() {
        //替换精华照片的点击事件
        resetJinghIv.setOnClickListener(this);
        //语音播放事件
        playerIv.setOnClickListener(this);
        //到顶的点击事件
        totopNewSysmain.setOnClickListener(this);
        //发送回复评论
        mCommentTv.setOnClickListener(this);
        //输入内容变化监听
        mReplyContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. The send label is enabled and selected only while the
                // trimmed text is non-empty, so input of only spaces keeps it disabled. The focus
                // listener in showReplyInput checks the selected flag before hiding the input bar.
                replyContent = mReplyContentEt.getText().toString().trim();
                if (!TextUtils.isEmpty(replyContent)) {
                    //有内容可提交
                    mCommentTv.setEnabled(true);
                    mCommentTv.setSelected(true);
                } else {
                    //无内容不可提交
                    mCommentTv.setEnabled(false);
                    mCommentTv.setSelected(false);
                }
            }
        });
        // The first profile request starts only after every listener above is in place.
        loadCameraInfo();
    }

    /**
     * Reads login state, builds the adapter, header, footer and share popup. The header and footer
     * views created here are needed by initData and by every later bind step.
     */
    @Override
    public void initViews() {
        // 是否登录为摄影师
        isCameraLogin = PreferenceStore.getInstance(this).getBoolean("loginCamera");
        // Both login flags are read once here. Only the contact handler rereads loginStatus at tap
        // time, so a login made from this page is not reflected in isLoggedIn.
        isLoggedIn = PreferenceStore.getInstance(this).getBoolean("loginStatus");
        currentUserId = AppUtils.getUserId(this);
        // The launching intent must carry a numeric string under pId; a missing or non-numeric
        // value makes parseInt throw and the activity fails to start.
        cameraId = Integer.parseInt(getIntent().getStringExtra("pId"));
        shareNewSysmain.setOnClickListener(this);
        back.setOnClickListener(this);
        works = new ArrayList<>();
        adapter = new NewSysMainAdapter(this, works, cameraId + "");
        // Header and footer are added before setAdapter, which ListView requires on platforms
        // before API 19.
        initHeaderView();
        initFooterView();
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(this);
        // The replace-photos control shows whenever the logged-in user id equals cameraId; unlike
        // the reply and recording checks, isCameraLogin is not consulted here.
        if (AppUtils.getUserId(this) != cameraId) {
            resetJinghIv.setVisibility(View.GONE);
        } else {
            resetJinghIv.setVisibility(View.VISIBLE);
        }
        //初始化分享面板
        initSharePopup();
    }

    /**
     * Request code 2 is the one pickImages passes to the selector, and select_result carries the
     * chosen file paths. The Uri list is rebuilt from scratch each time and skips duplicates, so
     * the same path picked twice yields one Uri. The upload then starts at once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // 获取选择结果
            selectedPaths = data
                    .getStringArrayListExtra("select_result");
            selectedUris.clear();
            for (String path : selectedPaths) {
                Uri uri = Uri.fromFile(new File(path));
                if (!selectedUris.contains(uri)) {
                    selectedUris.add(uri);
                }
            }
            uploadSelectedPhotos();
        }
    }

    /**
     * Request code 101 comes from pickImages, which asks for a single permission, so
     * grantResults[0] is its outcome. On grant the pick is retried; on denial nothing further
     * happens. Other codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 101:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImages();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Shared click handler for views in the activity layout, header, footer and share popup. Some
     * ids only reach it after a step has run: all_newsysmain once reviews are bound,
     * talk_rl_newsysmain only for viewers who are not the owner, player_sysmain after initData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sys_reply_comment_tv:
                // 发送回复 需要摄影师订单号
                if (!TextUtils.isEmpty(replyContent) &&
                        !TextUtils.isEmpty(replyOrderNumber)) {
                    // replyOrderNumber is only set from a review's reply button, so tapping send
                    // without going through that button does nothing.
                    sendReply();
                }
                break;
            case R.id.reset_jinghua_iv:
                //弹窗选择安卓魔法手
                showPhotoChooser();
                break;
            case R.id.share_new_sysmain:
                // The popup built in initSharePopup appears at the bottom of the window that holds
                // the tapped view.
                sharePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.totop_new_sysmain:
                mListView.smoothScrollToPositionFromTop(0, 0);
                break;
            case R.id.talk_rl_newsysmain:
                //未登录则跳转至登录
                if (!PreferenceStore.getInstance(BaseApp.getContext()).getBoolean("loginStatus")) {
                    // Login status is read again at tap time instead of using isLoggedIn.
                    NavigationUtils.startActivity(this, LoginActivity.class);
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("选择联系方式")
                            .setItems(new String[]{"在线聊天", "拨打电话"}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // which follows the item order. 0 opens a private chat with
                                    // cameraId as the target id and the photographer's name as
                                    // title; 1 opens the call dialog with the phone number from
                                    // userData.
                                    if (which == 0) {
                                        RongIM.getInstance().startPrivateChat(NewSysmainActivity.this,
                                                cameraId + "", userData.getUserName() + "");
                                    } else if (which == 1) {
                                        //拨打电话
                                        String phone = userData.getUserPhone();
                                        DialogUtils.showCallDialog(NewSysmainActivity.this, phone);
                                    }
                                }
                            })
                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                }
                break;
            case R.id.all_newsysmain:
                // Posted sticky so CommentActivity can still receive serviceUserId when it
                // registers after this post.
                EventBus.getDefault().postSticky(new StatusBean(serviceUserId));
                NavigationUtils.startActivity(this, CommentActivity.class);
                break;
            case R.id.player_sysmain:
                //摄影师本人进入录音，否则播放语音
                if (isCameraLogin && isLoggedIn && cameraId == currentUserId) {
                    // The photographer on their own page records a new clip; anyone else plays the
                    // existing one.
                    NavigationUtils.startActivity(this, MediaRecoderActivity.class);
                } else {
                    if (!TextUtils.isEmpty(audioUrl)) {
                        // The player view stays disabled until playback ends or fails, so repeated
                        // taps cannot start a second MediaPlayer.
                        playerIv.setEnabled(false);
                        playAudio();
                    }
                }
                break;
            // Each share button passes its platform name; shareWork builds the content and closes
            // the popup.
            case R.id.share_pyq:
                shareWork(WechatMoments.NAME);
                break;
            case R.id.share_wechat:
                shareWork(Wechat.NAME);
                break;
            case R.id.share_qq:
                shareWork(QQ.NAME);
                break;
            case R.id.share_pop_close:
                sharePopup.dismiss();
                break;
        }
    }

    /**
     * 替换新精华
     */
    private void showPhotoChooser() {
        // Only closing the dialog moves on to picking images. The magic hand and PS options just
        // show an example image full screen.
        MagicHandUploadDialog dialog = new MagicHandUploadDialog(this);
        dialog.show();
        dialog.setListener(new MagicHandUploadDialog.Listener() {
            @Override
            public void onMagicHandClick() {
                openFullScreenImage(R.mipmap.magichand);
            }

            @Override
            public void onPsClick() {
                openFullScreenImage(R.mipmap.ps);
            }

            @Override
            public void onClose() {
                pickImages();
            }
        });
    }

    private void pickImages() {
        // READ_EXTERNAL_STORAGE is a runtime permission only from API 16 on. When it is missing,
        // the request goes out with code 101, and onRequestPermissionsResult calls this method
        // again on grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissionWithRationale(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale),
                    101);
        } else {
            // Opens a multi-select picker without a camera tile, allowing up to 20 images and
            // preselecting the previous picks. The result returns to onActivityResult under
            // request code 2.
            MultiImageSelector selector = MultiImageSelector.create(this);
            selector.showCamera(false); // 不显示相机
            selector.count(20); // 最大图数
            selector.multi();
            selector.origin(selectedPaths);
            selector.start(this, 2);
        }
    }

    private void uploadSelectedPhotos() {
        // The dialog uploads the selected Uris and reports the names of the uploaded files. Only a
        // non-empty result goes on to the save request; an empty one is just logged.
        final MultiUploadDialog dialog = new MultiUploadDialog(this, selectedUris);
        dialog.show();
        dialog.setListener(new MultiUploadDialog.Listener() {
            @Override
            public void onAllUploaded(String uploadedFiles[]) {
                dialog.dismiss();
                if (uploadedFiles.length > 0) {
                    uploadImages(uploadedFiles);
                } else {
                    Log.e("NewSysmainActivity", "onUploadComplete: ", new Throwable("上传七牛失败！"));

                }
            }
        });
    }

    private void uploadImages(String[] imgs) {
        int userId = AppUtils.getUserId(this);
        // uploadSelectedPhotos only calls this with a non-empty array, so imgs[0] exists. The
        // first uploaded name is sent as bestImg together with the full list.
        String bestImg = imgs[0];
        RetrofitManager.getInstance().getApiService().savePhotographerBestImages(userId, imgs, bestImg)
                .enqueue(new Callback<NormalBackInfo>() {
                    @Override
                    public void onResponse(Call<NormalBackInfo> call, Response<NormalBackInfo> response) {
                        NormalBackInfo info = response.body();
                        if (info == null) {
                            Log.e("NewSysmainActivity", "onResponse: ", new Throwable("info is null"));
                            return;
                        }
                        // 200 shows the success dialog, 213 sends the user to log in again, and
                        // any other code shows the server message; a null body is only logged.
                        if (info.code == 200) {
                            DialogUtils.showPaySuccessDialog(NewSysmainActivity.this,
                                    "上传成功", "确定", new DialogUtils.OkCallback() {
                                        @Override
                                        public void onOk() {
                                            // On confirmation the cached user record is flagged
                                            // with isBestImg 1, the picked Uris are cleared, the
                                            // banner replaces the empty hint and the profile
                                            // reloads. All of this is skipped when no userData
                                            // string is stored.
                                            String userData = PreferenceStore.getInstance(NewSysmainActivity.this).getString("userData");
                                            if (!TextUtils.isEmpty(userData)) {
                                                UserInfo.DataBean bean =
                                                        (UserInfo.DataBean) SerializationUtils.deserialize(userData);
                                                if (bean != null) {
                                                    bean.setIsBestImg("1");
                                                    SerializationUtils.serialize(bean);
                                                }
                                                selectedUris.clear();
                                                banner.setVisibility(View.VISIBLE);
                                                noJinghuaTv.setVisibility(View.GONE);
                                                arrowUpIv.setVisibility(View.GONE);
                                                loadCameraInfo();
                                            }
                                        }
                                    });
                        } else if (info.code == 213) {
                            //213-用户信息验证失败
                            NavigationUtils.startActivity(NewSysmainActivity.this, PreLoginActivity.class);
                        } else {
                            DialogUtils.showMessageDialog(NewSysmainActivity.this, info.message);
                        }
                        Log.d("NewSysmainActivity", "onResponse: " + info.code + info.message);
                    }

                    @Override
                    public void onFailure(Call<NormalBackInfo> call, Throwable t) {
                        ErrorHelper.handleError(t);
                    }
                });
    }

    /**
     * 申请运行时权限
     */
    private void requestPermissionWithRationale(final String permission, final String rationale,
                                                final int requestCode) {
        // When the system reports that a rationale should be shown, the request is sent only after
        // the user confirms the explanation dialog; cancelling sends nothing. Otherwise the
        // request goes out directly. Either way, a sent request reports back to
        // onRequestPermissionsResult with the same code.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(NewSysmainActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    private void openFullScreenImage(int resId) {
        // The drawable resource id travels as the imageId extra, and the alpha animations replace
        // the default transition.
        Intent intent = new Intent(this, FullScreenImageActivity.class);
        intent.putExtra("imageId", resId);
        startActivity(intent);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    private void loadCameraInfo() {
        // A dimmed, indeterminate spinner covers the page until the response or failure callback
        // dismisses it. This runs at start, after a confirmed photo upload and after a successful
        // reply, and each run rebinds the whole page.
        final KProgressHUD progressHud = KProgressHUD.create(this)
                .setDimAmount(0.5f).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).show();
        RetrofitManager.getInstance().getApiService()
                .getPhotographerHome(cameraId).enqueue(new Callback<NewCameraMainInfo>() {
            @Override
            public void onResponse(Call<NewCameraMainInfo> call, Response<NewCameraMainInfo> response) {
                progressHud.dismiss();
                NewCameraMainInfo info = response.body();
                if (info == null) {
                    Log.e("NewSysmainActivity", "onResponse: ", new Throwable("info is null"));
                    return;
                }

                // The response code arrives as a string and parseInt throws if it is not numeric.
                // 200 binds the data, 213 sends the user to log in again, and other codes show a
                // dialog that finishes the page.
                int code = Integer.parseInt(info.getCode());
                if (code == 200) {
                    bindCameraInfo(info);
                } else if (code == 213) {
                    //213-用户信息验证失败
                    NavigationUtils.startActivity(NewSysmainActivity.this, PreLoginActivity.class);
                } else {
                    DialogUtils.showFinishDialog(NewSysmainActivity.this, info.getMessage());
                }
                Log.d("NewSysmainActivity", "onResponse() returned: " + info.getMessage());
            }

            @Override
            public void onFailure(Call<NewCameraMainInfo> call, Throwable t) {
                progressHud.dismiss();
                ErrorHelper.handleError(t);
            }
        });
    }

    private void playAudio() {
        // A new player is created for each play. prepareAsync returns at once, onPrepared starts
        // playback, and onCompletion releases the player and re-enables the view that onClick
        // disabled.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                playerIv.setEnabled(true);
            }
        });
        try {
            mediaPlayer.setDataSource("http://image.photo.example/" + audioUrl); // setup data source
            mediaPlayer.prepareAsync(); // prepare async to not block main thread
        } catch (IOException ex) {
            // A data-source error frees the player and re-enables the view so the user can try
            // again.
            ex.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            playerIv.setEnabled(true);
            ToastUtils.showToast(this, "语音播放失败");
        }
    }

    private void bindCameraInfo(NewCameraMainInfo data) {
        // An empty data block leaves the page unchanged. User data is always rebound, but the
        // works rows are replaced only for a non-empty work list, so an empty or null list keeps
        // the rows from the previous load.
        if (data.getData() == null)
            return;
        bindUserData(data.getData());
        if (data.getData().getWork() != null && data.getData().getWork().size() != 0) {
            if (works.size() > 0) {
                works.clear();
            }
            works.addAll(data.getData().getWork());
            adapter.notifyDataSetChanged();
        }
    }

    private void bindUserData(NewCameraMainInfo.DataBean user) {
        userData = user;
        // serviceUserId arrives as a string and is parsed here; a non-numeric value throws.
        serviceUserId = Integer.parseInt(userData.getServiceUserId());
        audioUrl = userData.getAudioUrl();
        // levelName also feeds both album adapters. Below, it is matched against four level names
        // to pick the grade icon and label, and any other value leaves those two views unchanged.
        levelName = user.getLevelName();
        userHeadUrl = userData.getUserHeadUrl();

        // The shared list is cleared and refilled rather than replaced, because setupBanner hands
        // this same list to the banner.
        if (bestImgs.size() > 0)
            bestImgs.clear();
        bestImgs.addAll(userData.getBestImgs());
        setupBanner(bestImgs);

        //photo
        loadImage(photoIv, "http://image.photo.example/" + user.getUserHeadUrl());

        //设置名字姓名和等级
        nameTv.setText(user.getUserName());
        // The intro is wrapped in Chinese quotation marks.
        introTv.setText("“" + user.getIntro() + "”");
        overTv.setText(user.getPlaceNum() + "个地方");

        //等级标识符
        if (levelName.equals("钻级")) {
            gradeIv.setImageResource(R.mipmap.new_no0pic);
            gradeTv.setText("钻级");
        } else if (levelName.equals("金级")) {
            gradeIv.setImageResource(R.mipmap.new_no1pic);
            gradeTv.setText("金级");
        } else if (levelName.equals("银级")) {
            gradeIv.setImageResource(R.mipmap.new_no2pic);
            gradeTv.setText("银级");
        } else if (levelName.equals("铜级")) {
            gradeIv.setImageResource(R.mipmap.new_no3pic);
            gradeTv.setText("铜级");
        }
        //我被拍作品
        List<NewCameraMainInfo.DataBean.AlbumBean> album = userData.getAlbum();
        if (album != null && album.size() > 0) {
            albumRecycler.setVisibility(View.VISIBLE);
            //共有作品
            shotedTitleTv.setVisibility(View.VISIBLE);
            // The count comes from the first album item's orderCount, not from the list size:
            // three items whose first carries orderCount 12 show 12.
            shotedTitleTv.setText(String.format(getString(R.string.ishotedmeipian),
                    Integer.parseInt(album.get(0).getOrderCount())));
            shotedDivider.setVisibility(View.VISIBLE);
            setupAlbumList(album);
        } else {
            albumRecycler.setVisibility(View.GONE);
            //共有作品
            shotedTitleTv.setVisibility(View.GONE);
            shotedDivider.setVisibility(View.GONE);
        }

        //我被拍赛片
        List<NewCameraMainInfo.DataBean.AbAlbumBean> abAlbum = userData.getAbAlbum();
        if (abAlbum != null && abAlbum.size() > 0) {
            abRecycler.setVisibility(View.VISIBLE);
            abTitleTv.setVisibility(View.VISIBLE);
            // Same rule as the works album: the number is the first entry's orderCount.
            abTitleTv.setText(String.format(getString(R.string.isshotedab),
                    Integer.parseInt(abAlbum.get(0).getOrderCount())));
            abDivider.setVisibility(View.VISIBLE);
            setupAbAlbumList(abAlbum);
        } else {
            abRecycler.setVisibility(View.GONE);
            abTitleTv.setVisibility(View.GONE);
            abDivider.setVisibility(View.GONE);
        }

        //订单评论
        if (userData.getOrderReviews().size() != 0) {
            //跳转至全部评论
            allReviewsTv.setOnClickListener(this);
            // The total is read from the first review's total field. A total of 1 shows one
            // review, 2 or more shows the first two, and the full list is reached through
            // all_newsysmain.
            int totalNum = Integer.parseInt(userData.getOrderReviews().get(0).getTotal());
            reviewNumTv.setText(totalNum + "条评价");
            if (totalNum == 1) {
                showReviews(1, userData.getOrderReviews());
            }
            if (totalNum >= 2) {
                showReviews(2, userData.getOrderReviews());
            }
        } else {
            // With no reviews the whole review footer is hidden.
            footerView.setVisibility(View.GONE);
        }
    }

    private void showReviews(int num, List<NewCameraMainInfo.DataBean.OrderReviewsBean> data) {
        // The container is emptied first, so a reload replaces the shown reviews instead of adding
        // to them. data must hold at least num entries.
        commentContainer.removeAllViews();
        for (int i = 0; i < num; i++) {
            final NewCameraMainInfo.DataBean.OrderReviewsBean orderReview = data.get(i);
            View orderReviewView = View.inflate(this, R.layout.item_sys_comment, null);
            bindReviewItem(orderReview, orderReviewView);
            commentContainer.addView(orderReviewView);
        }
    }

    private void bindReviewItem(final NewCameraMainInfo.DataBean.OrderReviewsBean orderReview, View orderReviewView) {
        CircleImageView photoIv = (CircleImageView) orderReviewView.findViewById(R.id.pho_ci_sysmain);
        TextView nameTv = (TextView)
                orderReviewView.findViewById(R.id.name_tv_newsysmain);
        TextView timeTv = (TextView)
                orderReviewView.findViewById(R.id.pingjia_time_tv);
        RatingBar ratingBar = (RatingBar)
                orderReviewView.findViewById(R.id.star_rb_newsysmain);
        TextView textTv = (TextView)
                orderReviewView.findViewById(R.id.text_newsysmain);
        // replyTv is a field reassigned for each item, so after binding it refers to the last
        // review's button. Each click listener captures its own orderReview.
        replyTv = (TextView) orderReviewView.findViewById(R.id.sys_comment_reply_tv);
        //回复内容
        TextView replyContentTv = (TextView) orderReviewView.findViewById(R.id.sysreply_content_tv);
        View replyDivider = orderReviewView.findViewById(R.id.sysreply_divider);
        final String replyText = orderReview.getReplyContent();
        if (TextUtils.isEmpty(replyText)) {
            replyContentTv.setVisibility(View.GONE);
            replyDivider.setVisibility(View.GONE);
        } else {
            replyContentTv.setVisibility(View.VISIBLE);
            replyDivider.setVisibility(View.VISIBLE);
            // This fixed prefix is the part highLightCameraReply colours.
            replyContentTv.setText("摄影师回复：" + orderReview.getReplyContent());
            highLightCameraReply(replyContentTv);
        }
        //摄影师本人是否已经回复过
        int currentLogInUserId = AppUtils.getUserId(this);
        // The reply button appears only for the photographer on their own page and only on reviews
        // that have no reply yet. Tapping it opens the input bar and records this review's order
        // number, which sendReply needs.
        if (isCameraLogin && currentLogInUserId == cameraId && TextUtils.isEmpty(replyText)) {
            replyTv.setVisibility(View.VISIBLE);
            replyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReplyInput();
                    replyOrderNumber = orderReview.getOrderNumber();
                }
            });
        } else {
            replyTv.setVisibility(View.GONE);
        }
        GridView reviewImgsGv = (GridView) orderReviewView.findViewById(R.id.img_gv_newsysmain);
        //用户头像
        ImageLoadUtils.loadImage(photoIv, orderReview.getUserHeadUrl());
        //用户名字
        nameTv.setText(orderReview.getUserName());
        //评论时间
        timeTv.setText(orderReview.getCreateTime());
        // star arrives as text and is parsed to a float; a non-numeric value throws.
        ratingBar.setRating(Float.parseFloat(orderReview.getStar()));//评论的星级
        textTv.setText(orderReview.getContent());
        // A null or empty image list hides the grid.
        if (orderReview.getOrderReviewsImgs() != null && orderReview.getOrderReviewsImgs().size() != 0) {
            reviewImgsGv.setVisibility(View.VISIBLE);
            List<NewCameraMainInfo.DataBean.OrderReviewsBean.OrderReviewsImgsBean> imgs = orderReview.getOrderReviewsImgs();
            reviewImgsGv.setAdapter(new ReviewImageAdapter(imgs));
        } else {
            reviewImgsGv.setVisibility(View.GONE);
        }
    }

    //摄影师回复高亮蓝色
    private void highLightCameraReply(TextView textView) {
        // The first six characters are coloured, which is exactly the prefix added in
        // bindReviewItem. For a reply of 谢谢 the text is 摄影师回复：谢谢, and only 摄影师回复： turns blue. trim
        // strips only outer whitespace, so the prefix stays at index 0.
        String originStr = textView.getText().toString().trim();
        SpannableStringBuilder spannable = new SpannableStringBuilder(originStr);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.button_blue)),
                0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Grid adapter for one review's images. It keeps the raw image names for the full-screen
     * viewer, while getView prefixes the image host for each thumbnail.
     */
    public class ReviewImageAdapter extends BaseAdapter {

        private List<NewCameraMainInfo.DataBean.OrderReviewsBean.OrderReviewsImgsBean> orderReviewsImgs;
        private ArrayList<String> imageUrls = new ArrayList<>();

        public ReviewImageAdapter(List<NewCameraMainInfo.DataBean.OrderReviewsBean.OrderReviewsImgsBean> imgs) {
            orderReviewsImgs = imgs;
            // Names are copied in order, so a thumbnail's position matches its index in imageUrls.
            for (int i = 0; i < orderReviewsImgs.size(); i++) {
                String url = orderReviewsImgs.get(i).getReviewsImg();
                imageUrls.add(url);
            }
        }

        @Override
        public int getCount() {
            return orderReviewsImgs.size();
        }

        @Override
        public Object getItem(int i) {
            return orderReviewsImgs.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ImageView imageView = new ImageView(NewSysmainActivity.this);
            // Each thumbnail is a square whose side is the x224 dimension, cropped to fill.
            imageView.setLayoutParams(new AbsListView.LayoutParams((int) getResources().getDimension(R.dimen.x224),
                    (int) getResources().getDimension(R.dimen.x224)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String thumbnail = orderReviewsImgs.get(i).getReviewsImg();
            ImageManager.getInstance().load(NewSysmainActivity.this, new ImageOptions.Builder()
                    .setUrl("http://image.photo.example/" + thumbnail)
                    .setImageView(imageView)
                    .setPlaceholder(R.mipmap.mp_zhanwei)
                    .build());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 启动 查看大图页面
                    Intent intent = new Intent(NewSysmainActivity.this, AlbumVpActivity.class);
                    // The viewer receives the whole list of names and opens at the tapped position
                    // i.
                    intent.putStringArrayListExtra("album_images", imageUrls);
                    intent.putExtra("album_pos", i);
                    startActivity(intent);
                }
            });
            return imageView;
        }
    }

    //我被拍赛片
    private void setupAbAlbumList(List<NewCameraMainInfo.DataBean
            .AbAlbumBean> abAlbum) {
        // Sets up the horizontal match-album list and a listener that snaps it after each user
        // drag. The listener centres the first or second visible item, and reaching the end item
        // opens AlbumActivity with showType 2 before snapping back.
        abRecycler.setLayoutManager(new MLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        final int count = abAlbum.size();
        final AbAlbumAdapter albumAdapter = new AbAlbumAdapter(this, abAlbum, userHeadUrl, levelName);
        abRecycler.setAdapter(albumAdapter);
        // Removing old listeners first keeps a reload from stacking a second snapping listener on
        // the same list.
        abRecycler.clearOnScrollListeners();
        abRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Only a user drag sets this, so the idle state that follows a programmatic
            // smoothScrollBy does not snap again.
            private boolean dragged = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    dragged = true;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!dragged) return;
                    dragged = false;
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int screenWidth = AppUtils.getScreenWidth(NewSysmainActivity.this); //屏宽
                    int itemWidth = (int) getResources().getDimension(R.dimen.x200); //item的宽
                    int firstRight = layoutManager.findViewByPosition(firstVisibleItem).getRight(); // 第一个可见item的右侧x坐标
                    // Positions are zero-based, so this matches only when the adapter shows an
                    // item at position count, one past the last album entry.
                    if (lastVisibleItem == count) { // 最后一个的判断
                        // With screenWidth 1080 and itemWidth 400, a right edge past 880 means the
                        // first item is still almost fully shown, so the list just snaps back.
                        // Otherwise AlbumActivity opens and the list snaps back as well.
                        if (firstRight > screenWidth - itemWidth / 2) { //可见item为第一个 跳至前 显示完整第一个
                            // This centres the first item. With screenWidth 1080, width 400 and
                            // firstRight 900: 1080 - 340 - 900 = -160, and scrolling by 160 moves
                            // its right edge to 740 and its left edge to 340.
                            int scrollDistance = screenWidth - (screenWidth
                                    - layoutManager.findViewByPosition(firstVisibleItem).getWidth()) / 2 - firstRight;
                            abRecycler.smoothScrollBy(-scrollDistance, 0);
                        } else {
                            // 跳转至全部作品
                            Intent intent = new Intent(NewSysmainActivity.this, AlbumActivity.class);
                            intent.putExtra("userId", "" + serviceUserId);
                            intent.putExtra("showType", "2");
                            intent.putExtra("totalWorks", albumAdapter.getOrderCount());
                            startActivity(intent);
                            int scrollDistance = screenWidth - (screenWidth
                                    - layoutManager.findViewByPosition(firstVisibleItem).getWidth()) / 2 - firstRight;
                            abRecycler.smoothScrollBy(-scrollDistance, 0);
                        }
                    } else if (firstRight > screenWidth / 2) {
                        //跳至第一个
                        int scrollDistance = screenWidth - (screenWidth
                                - layoutManager.findViewByPosition(firstVisibleItem).getWidth()) / 2 - firstRight;
                        // When the first item's right edge is past the screen midpoint, the list
                        // snaps back to centre that item.
                        abRecycler.smoothScrollBy(-scrollDistance, 0);
                    } else {
                        //跳至第二个
                        int scrollDistance = firstRight - (screenWidth
                                - layoutManager.findViewByPosition(firstVisibleItem + 1).getWidth()) / 2;
                        // Centres the second item, assuming it starts at the first one's right
                        // edge. With firstRight 300 and width 400: 300 - 340 = -40, so the list
                        // moves 40 back and the second item's left edge lands at 340.
                        abRecycler.smoothScrollBy(scrollDistance, 0);
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    //我被拍作品
    private void setupAlbumList(List<NewCameraMainInfo.DataBean
            .AlbumBean> album) {
        // Same snapping rules as setupAbAlbumList, applied to the works album; AlbumActivity opens
        // with showType 1.
        albumRecycler.setLayoutManager(new MLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        final int count = album.size();
        final AlbumAdapter2 albumAdapter = new AlbumAdapter2(this, album, userHeadUrl, levelName);
        albumRecycler.setAdapter(albumAdapter);
        // Cleared first for the same reason as the match list: each reload would otherwise add
        // another listener.
        albumRecycler.clearOnScrollListeners();
        albumRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Only a user drag arms the snap, so the settle after smoothScrollBy does not trigger
            // another one.
            private boolean dragged = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    dragged = true;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!dragged) return;
                    dragged = false;
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int screenWidth = AppUtils.getScreenWidth(NewSysmainActivity.this); //屏宽
                    int itemWidth = (int) getResources().getDimension(R.dimen.x200); //item的宽
                    int firstRight = layoutManager.findViewByPosition(firstVisibleItem).getRight(); // 第一个可见item的右侧x坐标
                    if (lastVisibleItem == count) { // 最后一个的判断
                        if (firstRight > screenWidth - itemWidth / 2) { //可见item为第一个 跳至前 显示完整第一个
                            int scrollDistance = screenWidth - (screenWidth
                                    - layoutManager.findViewByPosition(firstVisibleItem).getWidth()) / 2 - firstRight;
                            albumRecycler.smoothScrollBy(-scrollDistance, 0);
                        } else {
                            // 跳转至全部作品
                            Intent intent = new Intent(NewSysmainActivity.this, AlbumActivity.class);
                            intent.putExtra("userId", "" + serviceUserId);
                            intent.putExtra("showType", "1");
                            // totalWorks comes from this album adapter's getOrderCount.
                            intent.putExtra("totalWorks", albumAdapter.getOrderCount());
                            startActivity(intent);
                            int scrollDistance = screenWidth - (screenWidth
                                    - layoutManager.findViewByPosition(firstVisibleItem).getWidth()) / 2 - firstRight;
                            albumRecycler.smoothScrollBy(-scrollDistance, 0);
                        }
                    } else if (firstRight > screenWidth / 2) {
                        //跳至第一个
                        int scrollDistance = screenWidth - (screenWidth
                                - layoutManager.findViewByPosition(firstVisibleItem).getWidth()) / 2 - firstRight;
                        // The first item is centred again when its right edge lies past the screen
                        // midpoint.
                        albumRecycler.smoothScrollBy(-scrollDistance, 0);
                    } else {
                        //跳至第二个
                        int scrollDistance = firstRight - (screenWidth
                                - layoutManager.findViewByPosition(firstVisibleItem + 1).getWidth()) / 2;
                        // Otherwise the second visible item is centred, using the same formula as
                        // in the match list.
                        albumRecycler.smoothScrollBy(scrollDistance, 0);
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }


    private void setupBanner(List<String> bestImgs) {
        // An empty list gets one placeholder name so the banner always has a page. The name is
        // added to the passed list, which is the bestImgs field.
        if (bestImgs.size() == 0)
            bestImgs.add("vp1_zhanwei.png");
        banner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        }, bestImgs);
        // Lets the user swipe pages in addition to the auto-turning started in onResume.
        banner.setManualPageable(true);
    }

    private void updateBannerVisibility() {
        // Runs only from initHeaderView, before any data loads. The no-featured-photos hint and
        // arrow replace the banner when the photographer is on their own page and the stored
        // isBestImg value is 0. The upload success path later switches these views back directly.
        if (TextUtils.equals(AppUtils.getIsBestImg(this), "0") && isCameraLogin && cameraId == currentUserId) {
            banner.setVisibility(View.GONE);
            noJinghuaTv.setVisibility(View.VISIBLE);
            arrowUpIv.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.VISIBLE);
            noJinghuaTv.setVisibility(View.GONE);
            arrowUpIv.setVisibility(View.GONE);
        }
    }

    private void initSharePopup() {
        View view = View.inflate(this, R.layout.popview_share, null);
        View close = view.findViewById(R.id.share_pop_close);
        close.setOnClickListener(this);
        View pyq = view.findViewById(R.id.share_pyq);
        pyq.setOnClickListener(this);
        View wechat = view.findViewById(R.id.share_wechat);
        wechat.setOnClickListener(this);
        View qq = view.findViewById(R.id.share_qq);
        qq.setOnClickListener(this);
        // The popup is full width and as tall as the x340 dimension; all four buttons in it route
        // to onClick.
        sharePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.x340));
        sharePopup.setFocusable(true);
        // A background drawable together with setFocusable(true) lets the popup close on an
        // outside tap or the back key.
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setAnimationStyle(R.style.PopMenuAnimation);
    }

    private void shareWork(String platform) {
        // Before the first load there is no profile to describe, so the popup simply closes.
        if (userData == null) {
            sharePopup.dismiss();
            return;
        }
        // The link is the web page built from serviceUserId, the image is the photographer's
        // avatar, and the description combines name and intro.
        ShareUtils.getInstance().share(this, platform, "拍照片 ， 上美片"
                , H5UrlBuilder.buildUrl(userData.getServiceUserId(), 6), "http://image.photo.example/" + userData.getUserHeadUrl(),
                "美片认证摄影师-【" + userData.getUserName() + "】——" + userData.getIntro());
        sharePopup.dismiss();
    }

    private void loadImage(ImageView imageView, String url) {
        // Installs a Picasso loader on the ImageManager singleton before each load. The requested
        // URL is sized to the x200 dimension in both directions.
        PicassoImageLoader imageLoader = new PicassoImageLoader();
        ImageManager imageManager = ImageManager.getInstance();
        imageManager.setLoader(imageLoader);
        imageManager.load(BaseApp.getContext(),
                new ImageOptions.Builder()
                        .setUrl(ImageUtils.buildSizedUrl(this, url, R.dimen.x200, R.dimen.x200))
                        .setImageView(imageView)
                        .build());

    }

    //初始化头部banner + 用户数据
    private void initHeaderView() {
        headerView = View.inflate(this, R.layout.header_sysmain, null);
        // Every header view is looked up here. initData and the later bind steps use these fields,
        // so this must run before them.
        mListView.addHeaderView(headerView);
        banner = (ConvenientBanner) headerView.findViewById(R.id.jingh_newsysmain);
        nameTv = (TextView) headerView.findViewById(R.id.name_newsysmain);
        //摄影师头像
        photoIv = (CircleImageView) headerView.findViewById(R.id.photo_sysmain);
        gradeTv = (TextView) headerView.findViewById(R.id.grade_newsysmain);
        //摄影师等级
        gradeIv = (ImageView) headerView.findViewById(R.id.grade_iv_sysmain);
        //箭头
        arrowUpIv = (ImageView) headerView.findViewById(R.id.jinghua_arrow_up_iv);
        //拍摄城市
        overTv = (TextView) headerView.findViewById(R.id.over_newsysmain);
        //摄影师简介
        introTv = (TextView) headerView.findViewById(R.id.intro_newsysmain);
        noJinghuaTv = (TextView) headerView.findViewById(R.id.nojinghua_tv);
        //语音
        playerIv = (CircleImageView) headerView.findViewById(R.id.player_sysmain);
        shotedTitleTv = (TextView) headerView.findViewById(R.id.shoted_garrotia_title_tv);
        shotedDivider = headerView.findViewById(R.id.shoted_top_divider);
        albumRecycler = (RecyclerView) headerView.findViewById(R.id.header_sys_shoted_work_rv);
        abTitleTv = (TextView) headerView.findViewById(R.id.shoted_ab_title_tv);
        abDivider = headerView.findViewById(R.id.shoted_abtop_divider);
        abRecycler = (RecyclerView) headerView.findViewById(R.id.header_sys_shoted_abwork_rv);
        // Called last because it needs the banner, noJinghuaTv and arrowUpIv found above.
        updateBannerVisibility();
    }

    //底部评论
    private void initFooterView() {
        footerView = View.inflate(this, R.layout.footer_newsysmain, null);
        mListView.addFooterView(footerView);
        allReviewsTv = (TextView) footerView.findViewById(R.id.all_newsysmain);
        reviewNumTv = (TextView) footerView.findViewById(R.id.num_tv_sysmain);
        commentContainer = (LinearLayout)
                footerView.findViewById(R.id.m_ll_sys_foot_comment_group);
        // The contact bar is hidden on the photographer's own page and wired to onClick only for
        // other viewers.
        if (isCameraLogin && AppUtils.getUserId(this) == cameraId) {
            mContactSysRl.setVisibility(View.GONE);
        } else {
            mContactSysRl.setVisibility(View.VISIBLE);
            mContactSysRl.setOnClickListener(this);
        }
        //占位
        View placeHolder = View.inflate(this, R.layout.footer_corderlist, null);
        // Added after the reviews footer, so it sits at the very end of the list.
        mListView.addFooterView(placeHolder);
    }

    //摄影师回复评论, 成功则隐藏评论输入框
    private void sendReply() {
        // On code 200 the input is cleared, the bar turns invisible while keeping its space, and
        // the profile reloads so the new reply shows and that review's reply button disappears.
        // Other codes show the server message; a null body is only logged.
        RetrofitManager.getInstance().getApiService()
                .replyOrderReview(replyContent, replyOrderNumber)
                .enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                        BaseBean replyInfo = response.body();
                        if (replyInfo == null) {
                            Log.e("NewSysmainActivity", "onResponse: ", new Throwable("replyCall info is null"));
                            return;
                        }
                        if (replyInfo.getCode() == 200) {
                            mReplyContentEt.setText("");
                            mReplyRl.setVisibility(View.INVISIBLE);
                            loadCameraInfo();
                        } else {
                            ToastUtils.showToast(NewSysmainActivity.this, replyInfo.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        ErrorHelper.handleError(t);
                    }
                });
    }

    //评论回复展示输入框
    private void showReplyInput() {
        // Transcript mode makes the list scroll to its end whenever its content or size changes,
        // such as when the keyboard shrinks the window.
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        mReplyRl.setVisibility(View.VISIBLE);
        mReplyContentEt.setText("");
        mReplyContentEt.setFocusable(true);
        mReplyContentEt.requestFocus();
        mReplyContentEt.setFocusableInTouchMode(true);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested explicitly because requestFocus alone may not show it.
        inputMethodManager.showSoftInput(mReplyContentEt, 3);
        // A new focus listener replaces the previous one on each call. When focus leaves, the
        // keyboard hides, and the bar hides too unless the send label is selected, which the
        // TextWatcher sets only while text is present.
        mReplyContentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    inputMethodManager.hideSoftInputFromWindow(mReplyContentEt.getWindowToken(), 0);
                    if (!mCommentTv.isSelected()) {
                        mReplyRl.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

    }
}
