/*
 * Lets the user choose several images, shows them in a four-column grid, crops one of them to a
 * 3:2 cover and sends the result back over EventBus. The starting image list, its limit and the
 * selected paths arrive as a sticky type-26 message. The image picker, UCrop and the permission
 * dialog all report back through onActivityResult or onRequestPermissionsResult, which update the
 * shared lists and the save button. The save button's selected state shows whether a cover has
 * been cropped. saveMode decides whether a tap on it ends edit mode or posts a type-27 message
 * with the cover URI, image URIs and paths, then finishes.
 */
package com.garrotia.www.ui.activitys;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrotia.www.R;
import com.garrotia.www.adapter.CoverImageAdapter;
import com.garrotia.www.adapter.GridSpacingDecoration;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.utils.ToastUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改作品的第一页封面
 */
public class SetWorkCoverActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.setworkcover_cover_iv)
    ImageView mCoverIv;
    @BindView(R.id.back_rl)
    RelativeLayout mBackRl;
    @BindView(R.id.setworkcover_recyclerview)
    RecyclerView mRecylerView;
    @BindView(R.id.setcover_save_tv)
    TextView mSaveTv;
    /**
     * Cache file "cover.jpg" that UCrop writes into. Any earlier copy is deleted before each new
     * crop.
     */
    private File coverFile;
    private int screenWidth;
    private Context context;
    /**
     * The adapter gets this same list object, so it is only cleared and refilled in place, never
     * reassigned. Otherwise the grid would keep showing the old list.
     */
    private ArrayList<Uri> imgUris = new ArrayList<>();
    private CoverImageAdapter coverAdapter;
    /**
     * Kept aligned with imgUris by index: a delete removes the same position from both lists. It
     * is null until a type-26 message or a non-empty picker result sets it.
     */
    private ArrayList<String> selectedPaths;
    /**
     * Upper limit passed to the picker and shown in the button label. It stays 0 until a type-26
     * message supplies it.
     */
    private int maxImgs;
    /**
     * Stays null until a crop succeeds. It is sent as "firstImgUri" on confirm.
     */
    private Uri croppedUri;
    /**
     * Takes one of two values: "confirm" (tapping save sends the result) or "saveChanging" (a long
     * press entered edit mode).
     */
    private String saveMode = "confirm";


    /**
     * If Android says a rationale should be shown, a dialog explains it first and the permission
     * is only requested from its OK button. Cancel just dismisses it. Otherwise the request goes
     * straight out. Either way the answer arrives in onRequestPermissionsResult with the given
     * requestCode.
     */
    private void requestPermissionWithRationale(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(SetWorkCoverActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * 打开图片控件
     */
    private void openImagePicker() {
        // The storage read permission is checked from API 16 up. Without it the picker is not
        // opened; request code 101 makes onRequestPermissionsResult call this method again once
        // permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //动态申请SD读取权限
            requestPermissionWithRationale(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale),
                    101);
        } else {
            int maxNum = maxImgs;
            boolean isShow = false;
            // Multi-select picker with no camera entry, limited to maxImgs, with selectedPaths
            // preselected. Its result comes back to onActivityResult with request code 2.
            MultiImageSelector selector = MultiImageSelector.create(this);
            selector.showCamera(isShow);
            selector.count(maxNum);
            selector.multi();
            selector.origin(selectedPaths);
            selector.start(this, 2);
        }
    }

    @Override
    public View createContentView() {
        // Kept for building the adapter in initData.
        context = this;
        View view = View.inflate(this, R.layout.activity_setworkcover, null);
        return view;
    }

    @Override
    public void initData() {
        mSaveTv.setOnClickListener(this);
        mBackRl.setOnClickListener(this);
        mRecylerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Gets the imgUris object itself, so later changes to that list only need a notify call.
        coverAdapter = new CoverImageAdapter(context, imgUris);
        mRecylerView.setAdapter(coverAdapter);
        mRecylerView.addItemDecoration(new GridSpacingDecoration(this));
        mRecylerView.setItemAnimator(new DefaultItemAnimator());
        coverAdapter.setOnImageActionListener(new CoverImageAdapter.OnImageActionListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                Log.d("SetWorkCoverActivity", "onDeleteClick: delete" + position);
                // Removes the same position from both lists so imgUris and selectedPaths stay
                // index-aligned.
                coverAdapter.notifyItemRemoved(position);
                imgUris.remove(position);
                selectedPaths.remove(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                Log.d("SetWorkCoverActivity", "onItemLongClick:  " + position);
                // A long press switches the screen into edit mode. The save label changes, and the
                // next save tap only leaves edit mode.
                mSaveTv.setText("保存修改");
                saveMode = "saveChanging";
                coverAdapter.setEditMode(true);
                coverAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChooseClick(View view, int position) {
                Log.d("SetWorkCoverActivity", "onChooseClick: " + position);
                Uri sourceUri = imgUris.get(position);
                // Deletes any previous cover file so UCrop writes a fresh one.
                if (coverFile.exists()) {
                    coverFile.delete();
                }
                // Crops to 3:2, with output capped at screen width by two thirds of it. For
                // example, a 1080 px screen gives at most 1080×720. The result returns with
                // UCrop.REQUEST_CROP.
                UCrop.of(sourceUri, Uri.fromFile(coverFile))
                        .withAspectRatio(3, 2)
                        .withMaxResultSize(screenWidth, screenWidth * 2 / 3)
                        .start(SetWorkCoverActivity.this);

            }

            @Override
            public void onAddClick(View view, int position) {
                openImagePicker();
            }
        });

    }

    @Override
    public void initViews() {
        // Sets the crop target and width used by onChooseClick. The save button starts unselected
        // because no cover exists yet.
        coverFile = new File(getCacheDir().getAbsolutePath(), "cover.jpg");
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        mSaveTv.setSelected(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // After a successful crop, the output is decoded and shown, and the save button is
        // selected. If decoding fails, the button is unselected again so confirm stays blocked.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            croppedUri = UCrop.getOutput(data);
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), croppedUri);
                mCoverIv.setImageBitmap(bitmap);
                mSaveTv.setSelected(true);

            } catch (IOException e) {
                e.printStackTrace();
                mSaveTv.setSelected(false);
                ToastUtils.show(this, "封面加载失败，请重新选择");
            }


        } else if (resultCode == UCrop.RESULT_ERROR) {
            // This branch checks the result code alone, so any result returned with UCrop's error
            // code is reported as a crop failure.
            Throwable cropError = UCrop.getError(data);
            Log.e("SetWorkCoverActivity", "onActivityResult: crop error", cropError);
            ToastUtils.show(this, "封面裁剪失败，请重试");
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // If the picker returns an empty list, imgUris and selectedPaths keep their previous
            // contents. Otherwise imgUris is rebuilt in path order, aligned with selectedPaths.
            ArrayList<String> resultPaths = data.getStringArrayListExtra("select_result");
            if (resultPaths.size() > 0) {
                // selectedPaths now refers to the returned list itself, and later deletions edit
                // that list.
                selectedPaths = resultPaths;
                if (imgUris.size() > 0) {
                    imgUris.clear();
                }
                for (String path : selectedPaths) {
                    File file = new File(path);
                    Uri imgUri = Uri.fromFile(file);
                    imgUris.add(imgUri);
                }
            }

            // The count label is only refreshed in confirm mode; in edit mode the "save changes"
            // text stays. For example, 3 images with a limit of 9 show "确定（3/9）".
            if (!TextUtils.isEmpty(saveMode) && saveMode.equals("confirm")) {
                mSaveTv.setText("确定（" + imgUris.size() + "/" + maxImgs + "）");
            }

            // A full refresh is used because the whole list may have been replaced.
            coverAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

        if (v == mBackRl) {
            // Back still posts a type-27 message, but with no bundle, before closing.
            EventBus.getDefault().post(EventMessage.create(27, null));
            finish();

        }

        if (v == mSaveTv) {
            if (!mSaveTv.isSelected()) {//when未设置封面时
                ToastUtils.show(this, "您还未设封面哦");

            } else if (!TextUtils.isEmpty(saveMode) && saveMode.equals("saveChanging")) {
                Log.d("SetWorkCoverActivity", "onClick: 保存修改");
                saveMode = "confirm";
                coverAdapter.setEditMode(false);
                coverAdapter.notifyDataSetChanged();
                mSaveTv.setText("确定（" + imgUris.size() + "/" + maxImgs + "）");

            } else if (!TextUtils.isEmpty(saveMode) && saveMode.equals("confirm")) {
                Log.d("SetWorkCoverActivity", "onClick: 确定");
                Bundle bundle = new Bundle();
                // Receivers must read these exact keys, including the singular "selectedPath". The
                // same key is read in onEventChooseUri.
                bundle.putParcelable("firstImgUri", croppedUri);
                bundle.putParcelableArrayList("imgUris", imgUris);
                bundle.putStringArrayList("selectedPath", selectedPaths);
                EventBus.getDefault().post(EventMessage.create(27, bundle));
                finish();
            }
        }
    }

    /**
     * Sticky delivery on the main thread means a type-26 message posted before this screen
     * subscribed is still received. All other message types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventChooseUri(EventMessage eventMessage) {
        if (eventMessage.getType() == 26) {
            // Cleared and refilled rather than replaced so the adapter keeps the same list object.
            if (imgUris.size() > 0) {
                imgUris.clear();
            }
            Bundle bundle = eventMessage.getData();
            ArrayList<Uri> len = bundle.getParcelableArrayList("imgUris");
            // Bundle.getInt returns 0 when "maxImgs" is absent.
            maxImgs = bundle.getInt("maxImgs");
            selectedPaths = bundle.getStringArrayList("selectedPath");
            imgUris.addAll(len);

            mSaveTv.setText("确定（" + imgUris.size() + "/" + maxImgs + "）");

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 101) {
            // Only the first result is checked because exactly one permission was requested under
            // code 101. If it is denied, nothing happens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
