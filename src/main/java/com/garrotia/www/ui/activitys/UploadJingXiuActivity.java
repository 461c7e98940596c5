/*
 * Screen where the user picks a set number of images, and optionally one video, for an order and
 * submits them to the server. Intent extras give the required image count, the order id and the
 * order type. For order type 8, the picked images stay on this screen. For other types, the images
 * go out through a sticky event before SetWorkCoverActivity is started. The list is replaced later
 * when a type 27 event brings image URIs and a first image URI. On confirm, a chosen video is
 * uploaded first and its key stored. The images then go through MultiUploadDialog, and
 * confirmToUpload sends their URLs, a cover URL and the video key in one request.
 */
package com.garrotia.www.ui.activitys;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrotia.www.R;
import com.garrotia.www.adapter.GridSpacingDecoration;
import com.garrotia.www.adapter.UploadPicAdapter;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.config.OrderTypes;
import com.garrotia.www.dialog.MultiUploadDialog;
import com.garrotia.www.dialog.UploadWorkDialog;
import com.garrotia.www.dialog.VideoUploadDialog;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.manager.UploadPicManager;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.UriUtils;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 精修通用上传列表
 */

public class UploadJingXiuActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UploadJingXiuActivity";
    /**
     * These request codes keep the image picker, the video picker and the storage permission
     * request apart in the result callbacks.
     */
    private static final int REQUEST_CODE_CHOOSE_IMG = 2;
    private static final int REQUEST_CODE_CHOOSE_VIDEO = 11;
    private static final int REQUEST_CODE_STORAGE = 101;

    @BindView(R.id.back)
    ImageView mBackIv;
    @BindView(R.id.upload_jingx)
    TextView mConfirmTv;
    @BindView(R.id.limit_rule_tv)
    TextView limitRuleTv;
    @BindView(R.id.need_upload)
    TextView needUpload;
    @BindView(R.id.percent_upload)
    TextView percentUpload;
    @BindView(R.id.info_user_orderdetail)
    TextView infoUserOrderdetail;
    @BindView(R.id.important_tip_tv)
    TextView mImportantTipTv;
    @BindView(R.id.upload_shotvideo_rl)
    RelativeLayout mShotVideoRl;
    @BindView(R.id.add_video_iv)
    ImageView mAddVideoIv;
    @BindView(R.id.del_video_iv)
    ImageView mDelVideoIv;
    @BindView(R.id.upload_video_ll)
    LinearLayout mUploadVideoLl;
    @BindView(R.id.upload_limit_count_tv)
    TextView mLimitCountTv;
    @BindView(R.id.wait_toupload_recyclerview)
    RecyclerView mToUploadRv;
    /**
     * Read from the "orderType" extra, default 0; type 8 skips video and the cover screen.
     */
    private int orderType; // 类型，挑战任务

    /**
     * Exact count that confirm requires, not just an upper bound; it is also the picker's
     * selection limit.
     */
    private int maxImgCount;//最多可选图片数量
    private UploadPicAdapter imageAdapter;
    /**
     * Paths from the image picker, kept index-aligned with imageUris so that a removal at one
     * position drops the same image from both lists.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * The same list instance the adapter renders; it is only ever cleared, added to or removed
     * from, never reassigned, so the adapter keeps seeing the current contents.
     */
    private ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * Set only from the type 27 event; for types other than 8 it is uploaded on its own to get the
     * cover URL.
     */
    private Uri firstImageUri;
    /**
     * Null means no video; while set, confirm uploads the video before the images unless the type
     * is 8.
     */
    private Uri videoUri;
    /**
     * Only replaced by the key from a finished video upload; confirmToUpload sends whatever it
     * holds.
     */
    private String videoKey = "";
    private String orderId;
    /**
     * Kept as a field so that confirmToUpload's subscriber can dismiss it when the request ends.
     */
    private MultiUploadDialog uploadDialog;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_upload_jingxiu, null);
    }

    @Override
    public void initData() {
        // A missing count extra leaves maxImgCount at 0.
        maxImgCount = getIntent().getIntExtra("jingxiunum", 0);
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getIntExtra("orderType", 0); //获取类型

        // Activity shot types ignore the extra and always require exactly 10 images.
        if (OrderTypes.isActivityShotType(orderType)) {
            maxImgCount = 10;
            mLimitCountTv.setVisibility(View.VISIBLE);
        } else { //其他任务隐藏以拍摄为主图10张
            mLimitCountTv.setVisibility(View.GONE);
        }

        //挑战任务隐藏视频上传
        if (orderType == 8) {
            mUploadVideoLl.setVisibility(View.GONE);
        } else {
            mUploadVideoLl.setVisibility(View.VISIBLE);
            // Video listeners are attached only when the row is visible, so type 8 never reaches
            // pickVideo.
            mAddVideoIv.setOnClickListener(this);
            mDelVideoIv.setOnClickListener(this);
        }

        String needText = getString(R.string.neednum);
        // Both labels are built after the override above, so an activity shot type shows 10 here.
        infoUserOrderdetail.setText(maxImgCount + "张");
        needUpload.setText(String.format(needText, maxImgCount));
        mBackIv.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);
        // The guide dialog opens on every launch, and again from limitRuleTv.
        showGuideDialog();

        mToUploadRv.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new UploadPicAdapter(this, imageUris);
        mToUploadRv.setAdapter(imageAdapter);
        mToUploadRv.addItemDecoration(new GridSpacingDecoration(this));
        mToUploadRv.setItemAnimator(new DefaultItemAnimator());
        imageAdapter.setListener(new UploadPicAdapter.OnUploadPicClickListener() {
            @Override
            public void onPicClick(View view, int position) {
                // Removes the image at position from imageUris and the matching path from
                // selectedPaths, then shows the new count.
                imageAdapter.notifyItemRemoved(position);
                imageUris.remove(position);
                selectedPaths.remove(position);
                percentUpload.setText(String.valueOf(imageUris.size()));
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // Reopens the picker, pre-ticked with the current paths.
                pickImages();
            }
        });
    }

    private void showGuideDialog() {
        UploadWorkDialog dialog = new UploadWorkDialog(UploadJingXiuActivity.this);
        dialog.show();
        // The listener is set after show(); onKnow does nothing, and the other two open
        // full-screen previews of bundled images.
        dialog.setListener(new UploadWorkDialog.UploadDialogListener() {
            @Override
            public void onKnow() {
            }

            @Override
            public void onPsClick() {
                previewImage(R.mipmap.ps);
            }

            @Override
            public void onMagicHandClick() {
                previewImage(R.mipmap.magichand);
            }
        });
    }

    /**
     * Sends a drawable resource id, not a file path, to FullScreenImageActivity, with a fade
     * transition.
     */
    private void previewImage(int id) {
        Intent intent = new Intent(this, FullScreenImageActivity.class);
        intent.putExtra("imageId", id);
        startActivity(intent);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public void initViews() {
        limitRuleTv.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave all selection state unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE_IMG && resultCode == RESULT_OK) {
            handleImageResult(data);
        }
        if (requestCode == REQUEST_CODE_CHOOSE_VIDEO && resultCode == RESULT_OK) {
            handleVideoResult(data);
        }
    }

    private void handleImageResult(Intent data) {
        ArrayList<String> resultPaths = data.getStringArrayListExtra("select_result");

        // An empty result keeps the previous selection, but the order-type branch below still runs
        // with it.
        if (resultPaths.size() > 0) {
            // Replaces the path list, then rebuilds imageUris in place; for example, paths [a.jpg,
            // b.jpg] give two file URIs in the same order.
            selectedPaths = resultPaths;
            if (imageUris.size() > 0) {
                imageUris.clear();
            }
            for (String path : selectedPaths) {
                Uri uri = Uri.fromFile(new File(path));
                imageUris.add(uri);
            }
        }
        // 挑战任务，只要图片数量满足即可，否则去设置封面
        if (orderType == 8) {
            imageAdapter.notifyDataSetChanged();
            percentUpload.setText(imageUris.size() + "");
        } else {
            // Posted sticky, so a subscriber that registers after this post still gets the bundle;
            // the grid here is not refreshed on this branch.
            Bundle arg = new Bundle();
            arg.putInt("maxImgs", maxImgCount);
            arg.putStringArrayList("selectedPath", selectedPaths);
            arg.putParcelableArrayList("imgUris", imageUris);
            EventBus.getDefault().postSticky(EventMessage.create(26, arg));
            NavigationUtils.startActivity(UploadJingXiuActivity.this, SetWorkCoverActivity.class);
        }
    }

    private void handleVideoResult(Intent data) {
        try {
            // videoUri is replaced before anything can fail, so if a later step throws or the file
            // is absent, the new URI is kept but the thumbnail stays unchanged.
            videoUri = data.getData();
            Log.d(TAG, "handleVideo: mimeType = " + UriUtils.getMimeType(this, videoUri));
            String filePath = UriUtils.getPath(this, videoUri);
            File file = new File(filePath);
            if (file.exists()) {
                Bitmap bitmap = UriUtils.getVideoThumbnail(filePath);
                mAddVideoIv.setImageBitmap(bitmap);
                mDelVideoIv.setVisibility(View.VISIBLE);
                Log.d(TAG, "VideoPath: " + filePath + "VideoSize: " + file.length());
            }
        } catch (Exception e) {
            Log.e(TAG, "onActivityResult: ", e);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mAddVideoIv) { //点击视频上传。
            pickVideo();
        } else if (v == mDelVideoIv) { //删除视频，恢复原状
            mDelVideoIv.setVisibility(View.GONE);
            mAddVideoIv.setImageResource(R.mipmap.addpicture);
            videoUri = null;
        } else if (v == mBackIv) {
            finish();
        } else if (v == limitRuleTv) { //再次点击要求说明
            showGuideDialog();
        } else if (v == mConfirmTv) {
            // Checks run in order: exact count, then a portrait first image for type 8, then
            // video-first or images-only. For example, maxImgCount 10 with 9 images picked shows
            // the count message and uploads nothing.
            if (imageUris.size() != maxImgCount) {
                DialogUtils.showMessageDialog(this, "请上传" + maxImgCount + "张图片");
            } else if (orderType == 8 && !isPortraitImage(imageUris.get(0))) { //挑战任务第一张图非竖图，提示
                DialogUtils.showMessageDialog(this, "第一张图请上传竖图");
            } else if (videoUri != null && orderType != 8) { //选择视频不为空，且不是挑战任务，优先上传视频
                uploadVideo();
            } else { //选择视频为空，只上传图片，或者为挑战任务，上传图片。
                uploadImages();
            }
        }
    }

    /**
     * Reads the decoded height and width from Options; only a height strictly greater than the
     * width returns true, so a 1000x1000 image is rejected.
     */
    private boolean isPortraitImage(Uri uri) {
        String imagePath = UriUtils.getPath(UploadJingXiuActivity.this, uri);
        BitmapFactory.Options option = new BitmapFactory.Options();
        BitmapFactory.decodeFile(imagePath, option);
        if (option.outHeight > option.outWidth) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 上传选中照片
     */
    private void uploadImages() {
        // The dialog gets the live imageUris list and reports the uploaded URLs through
        // onAllUploaded.
        uploadDialog = new MultiUploadDialog(this, imageUris);
        // Not cancelable. It is dismissed when the submit request completes or fails, or when
        // nothing is submitted.
        uploadDialog.setCancelable(false);
        uploadDialog.show();
        uploadDialog.setListener(new MultiUploadDialog.Listener() {
            @Override
            public void onAllUploaded(final String[] urls) {
                Log.d(TAG, "onUploadComplete: " + urls.toString());
                if (urls.length > 0) {
                    if (orderType == 8) { //如果是挑战任务，提交完整图片列表
                        // Type 8 uses the first uploaded image URL as the cover.
                        confirmToUpload(urls, urls[0]);
                    } else {
                        // Other types upload firstImageUri on its own and submit its URL as the
                        // cover; the callback is attached right after the upload is started.
                        UploadPicManager picManager = UploadPicManager.getInstance();
                        picManager.fetchTokenAndUpload(firstImageUri);
                        picManager.setCallback(new UploadPicManager.UploadCallback() { //只上传了第一张作品用于封面生成
                            @Override
                            public void onProgress(String path, double progress) {

                            }

                            @Override
                            public void onComplete(String url, String localPath) {
                                // An empty cover URL closes the dialog without submitting.
                                if (!TextUtils.isEmpty(url)) {
                                    confirmToUpload(urls, url);
                                } else {
                                    uploadDialog.dismiss();
                                }
                            }
                        });
                    }
                } else {
                    uploadDialog.dismiss();
                }
            }
        });
    }

    /**
     * 上传选中视频
     */
    private void uploadVideo() {
        // Chains into uploadImages once the key arrives: the video dialog closes first, then the
        // image dialog opens.
        final VideoUploadDialog videoDialog = new VideoUploadDialog(this, videoUri);
        videoDialog.setCancelable(false);
        videoDialog.show();
        videoDialog.setListener(new VideoUploadDialog.Listener() {
            @Override
            public void onUploaded(String key) {
                videoDialog.dismiss();
                Log.d(TAG, "onUploadComplete: videokey = " + key);
                // Stored in a field because confirmToUpload reads it later, after the image
                // uploads finish.
                videoKey = key;
                uploadImages();
            }
        });
    }

    /**
     * 最终提交服务端上传结果
     */
    private void confirmToUpload(final String[] imgUrls, String firstImgUrl) {
        Log.d(TAG, "confirmToUpload() orderId: " + orderId + "imgUrls :" + imgUrls
                + "firstImg : " + firstImgUrl + "videoUrl :" + videoKey);
        // The request runs on the io scheduler and results are handled on the main thread, where
        // the dialogs and finish() are called.
        RetrofitManager
                .getInstance()
                .getApiService()
                .uploadOrderImages(orderId, imgUrls, firstImgUrl, videoKey)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber() {
                    public void handleResult(BaseResult result) {
                        super.onNext(result);
                        // Only code 200 posts the events and the success dialog; uploadDialog is
                        // dismissed in onCompleted or onError in every case.
                        if (result.getCode() == 200) {
                            // Sticky, so a later subscriber still receives the order id; OK on the
                            // success dialog finishes this screen.
                            EventBus.getDefault().postSticky(new UrlHolder(orderId));
                            EventBus.getDefault().post(EventMessage.create(23, null));

                            // 当上传完成时，显示成功样式
                            DialogUtils.showPaySuccessDialog(UploadJingXiuActivity.this, "上传成功", "确定", new DialogUtils.OkCallback() {
                                @Override
                                public void onOk() {
                                    finish();
                                }
                            });

                            // 发出消息，通知小红点
                            Bundle bundle = new Bundle();
                            bundle.putString("redPos", "3");
                            EventBus.getDefault().post(EventMessage.create(21, bundle));
                        }
                    }


                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        uploadDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        uploadDialog.dismiss();
                    }

                    @Override
                    public void onNext(Object t) {
                        // Every emitted item is cast to BaseResult and routed to handleResult.
                        handleResult((BaseResult) t);
                    }
                });
    }

    /**
     * Runs on the main thread because it updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseUri(EventMessage event) {
        if (event.getType() == 27) {
            // Any type 27 event clears the grid first; a null bundle leaves it empty.
            if (imageUris.size() > 0) {
                imageUris.clear();
            }
            Bundle args = event.getData();
            if (args == null) {
                imageAdapter.notifyDataSetChanged();
            } else {
                ArrayList<Uri> uris = args.getParcelableArrayList("imgUris");
                Uri first = args.getParcelable("firstImgUri");
                selectedPaths = args.getStringArrayList("selectedPath");
                firstImageUri = first;
                // addAll into the existing list keeps the adapter's reference valid.
                imageUris.addAll(uris);
                percentUpload.setText(imageUris.size() + "");
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 选择上传视频
     */
    private void pickVideo() {
        Intent intent = new Intent();
        intent.setType("video/*"); //选择视频
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Returns a URI through onActivityResult with REQUEST_CODE_CHOOSE_VIDEO; handleVideoResult
        // turns it into a file path.
        startActivityForResult(intent, REQUEST_CODE_CHOOSE_VIDEO);
    }

    /**
     * 选择上传多张图片
     */
    private void pickImages() {
        // READ_EXTERNAL_STORAGE exists from Jelly Bean on, so older versions go straight to the
        // picker.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
            //申请READ_EXTERNAL_STORAGE权限
            requestPermissionWithRationale(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale), REQUEST_CODE_STORAGE);
        } else {
            int imgCount = maxImgCount;
            MultiImageSelector selector = MultiImageSelector.create(UploadJingXiuActivity.this);
            // No camera, multi-select, a limit of maxImgCount, and the current paths pre-ticked,
            // so reopening keeps the selection.
            selector.showCamera(false);
            selector.count(imgCount);
            selector.multi();
            selector.origin(selectedPaths);
            selector.start(UploadJingXiuActivity.this, REQUEST_CODE_CHOOSE_IMG);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_STORAGE) {
            // A grant reruns pickImages, which now reaches the picker; a denial or an empty result
            // does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImages();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 请求权限。
     */
    private void requestPermissionWithRationale(final String permission, String rationale, final int requestCode) {
        // When the system asks for a rationale, a dialog explains first; its positive button
        // requests the permission and cancel does nothing.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(UploadJingXiuActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }
}
