/*
 * Collects a photographer's work (a name, a shooting address and a set of photos) and submits it
 * to the server. initViews reads the intent and picks one of two modes: tabName equal to "棚拍"
 * allows 9 photos, and anything else allows 20. Photos come from the multi-image selector through
 * onActivityResult. In the 9-photo mode they are shown directly. Otherwise they are posted as a
 * sticky type-26 EventMessage, and the list returns through a type-27 EventMessage that also sets
 * firstImageUri. On confirm, MultiUploadDialog uploads imageUris and returns URLs. The cover is
 * either the first URL or firstImageUri uploaded through UploadPicManager, and submitWork then
 * sends everything. imageUris is the same list object the adapter displays, so it is always
 * changed in place rather than reassigned.
 */
package com.garrotia.www.ui.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garrotia.www.R;
import com.garrotia.www.adapter.GridSpacingDecoration;
import com.garrotia.www.adapter.UploadPicAdapter;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseBean;
import com.garrotia.www.bus.NamedSize;
import com.garrotia.www.dialog.MultiUploadDialog;
import com.garrotia.www.dialog.UploadWorkDialog;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.manager.UploadPicManager;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.ToastUtils;
import com.garrotia.www.utils.UriUtils;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 用户上传作品
public class UploadWorkActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.limit_rule_tv)
    TextView mLimitRuleTv;
    @BindView(R.id.upload_workname_et)
    EditText mWorkNameEt;
    @BindView(R.id.upload_workname_num_tv)
    TextView mWorkNameNumTv;
    @BindView(R.id.back)
    ImageView mBackIv;
    @BindView(R.id.upload_towriteaddr_tv)
    TextView mAddressTv;
    @BindView(R.id.need_upload)
    TextView mNeedUploadTv;
    @BindView(R.id.percent_upload)
    TextView mPercentUploadTv;
    @BindView(R.id.upload_work_tv)
    TextView mConfirmTv;
    @BindView(R.id.upload_tips_tv)  // 照片数量限制提示
    TextView mTipsTv;
    @BindView(R.id.wait_toupload_recyclerview)
    RecyclerView mToUploadRv;

    /**
     * Defaults to 0 when the intent lacks the extra, and is sent unchanged in submitWork.
     */
    private int servableInfoId; // 服务ID, 上传作品时必携带
    private String tabName;   // 棚拍和其他上传，tabName不同
    /**
     * Set only by onEventChooseAddress. The value 0 means no usable address, which onClick
     * rejects.
     */
    private int addressId;
    /**
     * Set in initViews and read by openImageSelector as the selector's limit.
     */
    private int maxImageCount;   // 允许上传张数, 棚拍9张，其他最大20张
    /**
     * Kept index-aligned with imageUris by onPicClick, and passed back to the selector so earlier
     * picks appear preselected.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Set only from a type-27 event, and used as the cover image in the 20-photo mode.
     */
    private Uri firstImageUri;
    private UploadPicAdapter uploadAdapter;
    private ArrayList<Uri> imageUris = new ArrayList<>(); //待上传的Uri列表
    private boolean isShotMode = false; // 是否棚拍

    /**
     * Passes a drawable resource id as the "imageId" extra and swaps the default transition for a
     * fade.
     */
    private void openFullScreenImage(int mipmapId) {
        Intent intent = new Intent(this, FullScreenImageActivity.class);
        intent.putExtra("imageId", mipmapId);
        startActivity(intent);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * @param name        权限名
     * @param rationale   提示语
     * @param requestCode 请求码
     */
    private void requestPermissionWithRationale(final String name, String rationale, final int requestCode) {
        // When Android says a rationale should be shown, a dialog explains first, and only its OK
        // button requests the permission; Cancel leaves it unrequested. Either way the answer
        // arrives in onRequestPermissionsResult under the same requestCode.
        final String[] permission2 = {name};
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, name)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(UploadWorkActivity.this, permission2, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, permission2, requestCode);
        }
    }

    private void openImageSelector() {
        // Without read access the method stops here. The selector is reopened from
        // onRequestPermissionsResult once code 101 comes back granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat
                .checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionWithRationale(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale), 101); return;
        }
        // The selector runs without a camera tile in multi mode, caps the pick at maxImageCount,
        // and reports back with requestCode 2, which onActivityResult matches.
        int maxNum = maxImageCount;
        MultiImageSelector selector = MultiImageSelector.create(this);
        selector.showCamera(false);
        selector.count(maxNum);// 图片选择最大数 maxNum
        selector.multi();
        selector.origin(selectedPaths);  // 初始化已选的paths
        selector.start(this, 2);    // 图片选择结果返回的requestCode
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_uploadwork, null);
    }

    @Override
    public void initData() {
        // All four clickable views share this activity's onClick, which tells them apart by
        // identity.
        mAddressTv.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        mLimitRuleTv.setOnClickListener(this);
        // 图片选项
        showPhotoTypeDialog();
        //  recyclerview to upload
        mToUploadRv.setLayoutManager(new GridLayoutManager(this, 4));
        uploadAdapter = new UploadPicAdapter(this, imageUris);
        mToUploadRv.setAdapter(uploadAdapter);
        mToUploadRv.addItemDecoration(new GridSpacingDecoration(this));
        mToUploadRv.setItemAnimator(new DefaultItemAnimator());
        // Tapping a picture removes that position from both imageUris and selectedPaths and
        // refreshes the count. The other callback reopens the selector.
        uploadAdapter.setListener(new UploadPicAdapter.OnUploadPicClickListener() {
            @Override
            public void onPicClick(View v, int pos) {
                uploadAdapter.notifyItemRemoved(pos);
                imageUris.remove(pos);
                selectedPaths.remove(pos);
                mPercentUploadTv.setText(String.valueOf(imageUris.size()));
            }

            @Override
            public void onDeleteClick(View v, int pos) {
                openImageSelector();
            }
        });
    }

    // 初始化数据
    @Override
    public void initViews() {
        // A null tabName fails the equals check and falls into the 20-photo mode.
        servableInfoId = getIntent().getIntExtra("servableinfoId", 0);
        tabName = getIntent().getStringExtra("tabName");
        // For example, tabName "棚拍" gives isShotMode true, the no2 tip and a limit of 9, and any
        // other value gives the no1 tip and 20.
        if (TextUtils.equals(tabName, "棚拍")) {
            isShotMode = true;
            mTipsTv.setText(getString(R.string.no2_photolimit));
            maxImageCount = 9;
        } else {
            isShotMode = false;
            mTipsTv.setText(getString(R.string.no1_photolimit));
            maxImageCount = 20;
        }
    }

    // ps/魔术手类型 弹窗
    private void showPhotoTypeDialog() {
        // The dialog's two sample buttons open full-screen reference images; onKnow only lets the
        // dialog close.
        final UploadWorkDialog mDialog = new UploadWorkDialog(this);
        mDialog.show();
        mDialog.setListener(new UploadWorkDialog.UploadDialogListener() {
            @Override
            public void onPsClick() {
                openFullScreenImage(R.mipmap.ps);
            }

            @Override
            public void onMagicHandClick() {
                openFullScreenImage(R.mipmap.magichand);
            }

            @Override
            public void onKnow() {
                //明白了，知道了
            }
        });
    }

    //  相册返回的图片List
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only selector results (code 2) that were confirmed are handled; a cancelled pick changes
        // nothing.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> resultPaths = data.getStringArrayListExtra("select_result");
            // An empty result keeps both imageUris and selectedPaths as they were.
            if (resultPaths.size() > 0) {
                // The new paths replace selectedPaths, and imageUris is cleared and refilled in
                // place so the adapter keeps the same list. For example, three picked paths become
                // three file Uris in the same order.
                selectedPaths = resultPaths;
                if (imageUris.size() > 0) imageUris.clear();
                for (String path : selectedPaths) {
                    Uri uri = Uri.fromFile(new File(path));
                    imageUris.add(uri);
                }
            }
            // In the 9-photo mode the grid and the count update right here. Otherwise the list
            // goes out, even when the pick came back empty.
            if (isShotMode) {
                uploadAdapter.notifyDataSetChanged();
                mPercentUploadTv.setText("" + imageUris.size());
            } else {
                // 将选中的图片Uri 和maxCount 传递给SetWorkCoverActivity设定封面
                Bundle argues = new Bundle();
                argues.putParcelableArrayList("imgUris", imageUris);
                argues.putInt("maxImgs", 20);
                argues.putStringArrayList("selectedPath", selectedPaths);
                // A sticky post keeps the bundle available to a subscriber that registers after
                // this call, such as the activity started on the next line.
                EventBus.getDefault().postSticky(EventMessage.create(26, argues));
                // start activity
                NavigationUtils.startActivity(this, SetWorkCoverActivity.class);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // The checks are independent ifs, but a view can match only one of them.
        if (v == mBackIv) finish();
        if (v == mLimitRuleTv) {
            // 展示图片选项
            showPhotoTypeDialog();
        }
        if (v == mAddressTv) {
            // 拍摄地点选择
            NavigationUtils.startActivity(this, ChooseShotAddressActivity.class);
        }
        if (v == mConfirmTv) {
            // In the 9-photo mode at least two photos are needed and the first must be taller than
            // wide, because that photo becomes the cover.
            if (isShotMode) {
                if (imageUris.size() < 2) {
                    DialogUtils.showMessageDialog(this, "至少上传2张棚拍照");
                    return;
                }
                if (!isPortraitImage(imageUris.get(0))) {
                    DialogUtils.showMessageDialog(this, "第一张图请上传竖图");
                    return;
                }
            }
            // 上传作品
            final String workName = mWorkNameEt.getText().toString().trim();
            final String address = mAddressTv.getText().toString().trim();
            // Name, address text and a nonzero addressId are all required. The else branch reports
            // the first one missing, checked in that order. When all are present but imageUris is
            // empty, the click does nothing more.
            if (!TextUtils.isEmpty(workName) && !TextUtils.isEmpty(address) && addressId != 0) {
                // 先上传图片，再把图片地址提交给服务端
                if (imageUris.size() > 0) {
                    final MultiUploadDialog dialog = new MultiUploadDialog(this, imageUris);
                    // The dialog cannot be dismissed by the user; only the cover upload and
                    // submitWork's callbacks dismiss it.
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.setListener(new MultiUploadDialog.Listener() {
                        @Override
                        public void onAllUploaded(final String[] urls) {
                            // 棚拍以第一张图为封面，其他另外上传封面图
                            if (urls.length > 0) {
                                if (isShotMode) {
                                    // 第一张图为封面
                                    submitWork(workName, address, urls, urls[0], dialog);
                                } else {
                                    UploadPicManager picManager = UploadPicManager.getInstance();
                                    picManager.fetchTokenAndUpload(firstImageUri);
                                    picManager.setCallback(new UploadPicManager.UploadCallback() {
                                        @Override
                                        public void onProgress(String key, double percent) {

                                        }

                                        @Override
                                        public void onComplete(String key, String hash) {
                                            // A non-empty key counts as a successful cover upload.
                                            // An empty key closes the progress dialog and shows a
                                            // failure notice instead of submitting.
                                            if (!TextUtils.isEmpty(key)) submitWork(workName, address, urls, key, dialog);
                                            else {
                                                dialog.dismiss();
                                                DialogUtils.showPaySuccessDialog(UploadWorkActivity.this, "上传失败", "确定", null);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            } else {
                if (TextUtils.isEmpty(workName))
                    DialogUtils.showMessageDialog(this, "请填写作品名称");
                else if (TextUtils.isEmpty(address))
                    DialogUtils.showMessageDialog(this, "请选择地址");
                else DialogUtils.showMessageDialog(this, "地址创建失败，请重新选择地址");
            }
        }
    }

    /**
     * Delivered on the main thread, so views can be touched directly. The NamedSize name fills the
     * address text and its size becomes addressId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseAddress(NamedSize address) {
        mAddressTv.setText(address.name);
        addressId = address.size;
    }

    // 更新上传的图片列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseUri(EventMessage msg) {
        // Clearing first means a type-27 message without a bundle leaves the grid empty.
        if (msg.getType() == 27) {
            if (imageUris.size() > 0) imageUris.clear();
            Bundle bundle = msg.getData();
            if (bundle == null) {
                uploadAdapter.notifyDataSetChanged();
            } else {
                // The bundle's list, cover Uri and paths replace the current ones, and the count
                // text follows the new list size.
                ArrayList<Uri> uris = bundle.getParcelableArrayList("imgUris");
                firstImageUri = bundle.getParcelable("firstImgUri");
                selectedPaths = bundle.getStringArrayList("selectedPath");
                imageUris.addAll(uris);
                uploadAdapter.notifyDataSetChanged();
                mPercentUploadTv.setText("" + imageUris.size());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this activity's own permission request (101) is handled here. After a grant the
        // selector opens again, and a denial simply stops.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImageSelector(); // 图片选择
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // 上传作品数据提交
    private void submitWork(String workName, String address, String[] urls, String cover, final MultiUploadDialog dialog) {
        // Sends the service id, tabName, addressId, name, all photo URLs and the cover. Both
        // callbacks dismiss the shared progress dialog first.
        RetrofitManager.getInstance().getApiService().uploadPhotographerWork(servableInfoId,
                tabName, addressId, workName, urls, cover).enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                dialog.dismiss();
                // A missing body is only logged. Code 200 shows a success dialog whose OK closes
                // the page, and any other code toasts the server's message.
                final BaseBean info = response.body();
                if (info == null) {
                    Log.e("UploadWorkActivity", "onResponse: ", new Throwable("info is null"));
                } else {
                    if (info.getCode() == 200) {
                        // 提交成功，确认后关闭页面
                        DialogUtils.showPaySuccessDialog(UploadWorkActivity.this, "提交成功", "确定", new DialogUtils.OkCallback() {
                            @Override
                            public void onOk() {
                                UploadWorkActivity.this.finish();
                            }
                        });
                    } else
                        ToastUtils.showToast(UploadWorkActivity.this, info.getMessage());
                    Log.d("UploadWorkActivity", "onResponse() returned: " + info.getCode() + info.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                dialog.dismiss();
                DialogUtils.showPaySuccessDialog(UploadWorkActivity.this, "上传失败", "确定", null);
            }
        });
    }

    /*
* 判断原图是否为竖图
* */
    private boolean isPortraitImage(Uri uri) {
        // inJustDecodeBounds reads only the image header, so no pixels are loaded. If decoding
        // fails, both sizes stay -1 and the result is false.
        String imgPath = UriUtils.getPath(this, uri);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, opts);
        // The comparison is strict: 3000 wide by 4000 high is portrait, while 4000 by 4000 is not.
        return opts.outHeight > opts.outWidth;
    }
}
