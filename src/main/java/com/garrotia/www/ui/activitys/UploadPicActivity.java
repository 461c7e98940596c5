/*
 * Runs the screen where the user names a work, picks a shooting type, chooses an address and
 * uploads 9 to 20 images. initData wires the listeners and loads the type tabs from the server
 * into the wheel. Image picking goes from the permission check to the image selector, then to the
 * cover screen through a sticky event of type 26; the chosen images come back in an event of type
 * 27 and the address in a NamedSize event. Confirming validates the fields, uploads all images in
 * MultiUploadDialog, then uploads firstImgUri, and finally submits the work through uploadWork.
 * imgUris is the list handed to UploadPicAdapter and MultiUploadDialog, so it is cleared and
 * refilled in place, never replaced.
 */
package com.garrotia.www.ui.activitys;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.R;
import com.garrotia.www.adapter.GridSpacingDecoration;
import com.garrotia.www.adapter.UploadPicAdapter;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.NewTabInfo;
import com.garrotia.www.bus.NamedSize;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.dialog.ApplyCameraDialog;
import com.garrotia.www.dialog.MultiUploadDialog;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.manager.UploadPicManager;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.NavigationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;

public class UploadPicActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_iv)
    RelativeLayout backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.complete_tv)
    TextView completeTv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.title_line)
    View mTitleLine;
    @BindView(R.id.confirm_to_upload_btn)
    Button mConfirmBtn;
    @BindView(R.id.upload_workname_et)
    EditText mWordNameEt;
    @BindView(R.id.upload_towriteaddr_tv)
    TextView mToWriteAddrTv;
    @BindView(R.id.type_wheelview)
    WheelPicker mWheelView;
    @BindView(R.id.have_choose_img_num_tv)
    TextView mSelectedImgNumTv;
    @BindView(R.id.wait_toupload_recyclerview)
    RecyclerView mToUploadRv;
    //所选图片
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Holds the images shown in the grid, index-aligned with selectedPaths: the path at position i
     * produced the Uri at position i.
     */
    private ArrayList<Uri> imgUris = new ArrayList<>();
    /**
     * Starts as the first tab once the tabs load and follows the wheel afterwards; while it is
     * empty, confirming is refused.
     */
    private String selectedTabName;
    private boolean hasPendingUpload = false;
    private UploadPicAdapter adapter;
    /**
     * address is the text shown in the address field, and addressId is the id that uploadWork
     * sends; both are set only by onEventChooseAddress.
     */
    private String address;
    private int addressId;
    private boolean hasLoadedTabs = false;
    private String tipText;
    /**
     * Captured trimmed when confirm is pressed and sent by uploadWork.
     */
    private String workName;
    private boolean hasSelectedAddress = false;
    /**
     * Filled from the type-27 event bundle and uploaded on its own after the batch; the name that
     * upload returns is sent as the video key.
     */
    private Uri firstImgUri;

    /**
     * An empty tab list returns before touching the wheel, so selectedTabName stays null and
     * confirm asks for a type.
     */
    private void showTabs(NewTabInfo tabInfo) {
        List<NewTabInfo.DataBean> data = tabInfo.getData();
        if (data.size() == 0) {
            return;
        }
        // With tabs A, B and C this preselects A, so confirming without scrolling the wheel
        // submits A.
        setDefaultTab(data);
        List<String> tabNames = new ArrayList<>();
        for (NewTabInfo.DataBean bean : data) {
            tabNames.add(bean.getTabName());
        }
        mWheelView.setData(tabNames);
        // The wheel passes back the element of tabNames at the chosen position, which is why the
        // cast to String holds.
        mWheelView.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                selectedTabName = (String) data;
            }
        });
    }

    /**
     * When Android says a rationale should be shown, the request happens only after the user
     * presses OK; cancel just closes the dialog. Either way the answer arrives in
     * onRequestPermissionsResult with requestCode.
     */
    private void requestStoragePermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(
                                    UploadPicActivity.this, new String[]{permission},
                                    requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * Expects a non-empty list; showTabs returns before calling this when the list is empty.
     */
    private void setDefaultTab(List<NewTabInfo.DataBean> tabInfo) {
        selectedTabName = tabInfo.get(0).getTabName();
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_upload_pic, null);
    }

    @Override
    public void initData() {
        mConfirmBtn.setOnClickListener(this);
        backIv.setOnClickListener(this);
        mToWriteAddrTv.setOnClickListener(this);
        // Four images per grid row.
        mToUploadRv.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new UploadPicAdapter(this, imgUris);
        mToUploadRv.setAdapter(adapter);
        mToUploadRv.addItemDecoration(new GridSpacingDecoration(this));
        mToUploadRv.setItemAnimator(new DefaultItemAnimator());
        adapter.setListener(new UploadPicAdapter.OnUploadPicClickListener() {
            @Override // 删除图片
            public void onPicClick(View view, int pos) {
                // Removing the same position from both lists keeps paths and Uris aligned. With 10
                // images, removing position 3 drops index 3 from each list and the counter shows
                // 9.
                adapter.notifyItemRemoved(pos);
                imgUris.remove(pos);
                selectedPaths.remove(pos);
                mSelectedImgNumTv.setText(String.valueOf(imgUris.size()));
            }

            @Override // 添加图片
            public void onDeleteClick(View view, int pos) {
                // Either asks for the storage permission first or opens the image selector
                // directly.
                checkStoragePermission();
            }
        });
        // 一上来就请求数据
        loadTabs();
    }

    @Override
    public void initViews() {
        // Hides the share icon, the title and the title underline from the shared title bar.
        shareIv.setVisibility(View.GONE);
        titleTv.setVisibility(View.GONE);
        mTitleLine.setVisibility(View.GONE);
        tipText = getString(R.string.stepthreetip);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择成功, 得到图片以后, 要跳转到下一步, 即封面设置
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // "select_result" is the key under which the image selector returns the chosen file
            // paths.
            ArrayList<String> resultPaths = data.getStringArrayListExtra("select_result");
            // An empty selection keeps the previous paths and Uris, but they are still forwarded
            // to the cover screen below.
            if (resultPaths.size() > 0) {
                selectedPaths = resultPaths;
                if (imgUris.size() > 0) {
                    // Cleared in place because the adapter was built with this same list.
                    imgUris.clear();
                }
                for (String imgPath : selectedPaths) {
                    // Builds one file Uri per path, in the order of selectedPaths.
                    Uri uri = Uri.fromFile(new File(imgPath));
                    imgUris.add(uri);
                }
            }
            Bundle bundle = new Bundle();
            // The bundle carries the Uris, the cap of 20 images and the paths.
            bundle.putParcelableArrayList("imgUris", imgUris);
            bundle.putInt("maxImgs", 20);
            bundle.putStringArrayList("selectedPath", selectedPaths);
            // Posting it sticky keeps the event in EventBus, so the cover screen started on the
            // next line can still receive it after it registers.
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(EventMessage.create(26, bundle));
            NavigationUtils.startActivity(UploadPicActivity.this, SetWorkCoverActivity.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backIv) {
            finish();
        } else if (v == mConfirmBtn) {
            workName = mWordNameEt.getText().toString().trim();
            // Only the first missing field is reported, checked in the order name, type, then
            // address.
            if (TextUtils.isEmpty(workName) || TextUtils.isEmpty(address) || TextUtils.isEmpty(selectedTabName)) {
                if (TextUtils.isEmpty(workName)) {
                    DialogUtils.showMessageDialog(this, "请填写作品名称");
                } else if (TextUtils.isEmpty(selectedTabName)) {
                    DialogUtils.showMessageDialog(this, "请选择拍摄类型");
                } else if (TextUtils.isEmpty(address) || addressId == 0) {
                    DialogUtils.showMessageDialog(this, "请选择地址");
                }
                return;
            }

            final int num = imgUris.size();
            // 8 images are rejected, 9 and 20 pass, and 21 is rejected.
            if (num > 20 || num < 9) {
                DialogUtils.showMessageDialog(this, "请上传9~20张作品");
                return;
            }
            final MultiUploadDialog dialog = new MultiUploadDialog(this, imgUris);
            // Not cancelable, so the user cannot close it while images upload; uploadWork
            // dismisses it when the submit request completes or fails.
            dialog.setCancelable(false);
            dialog.show();
            dialog.setListener(new MultiUploadDialog.Listener() {
                @Override
                public void onAllUploaded(final String[] keys) {
                    // The keys returned for the batch are kept for uploadWork; the cover upload
                    // and the submission happen only if at least one key came back.
                    if (keys.length > 0) {
                        final UploadPicManager uploadPicManager = UploadPicManager.getInstance();
                        // 上传封面图片
                        uploadPicManager.fetchTokenAndUpload(firstImgUri);
                        uploadPicManager.setCallback(new UploadPicManager.UploadCallback() {
                            @Override
                            public void onProgress(String name, double ratio) {
                            }
                            @Override
                            public void onComplete(String name, String key) {
                                // An empty upload name means no submission is made.
                                if (!TextUtils.isEmpty(name)) {
                                    uploadWork(keys, name, dialog);
                                }
                            }
                        });
                    }
                }
            });
        } else if (v == mToWriteAddrTv) {
            // The chosen address comes back through the NamedSize event handled in
            // onEventChooseAddress.
            NavigationUtils.startActivity(this, ChooseShotAddressActivity.class);
        }
    }

    /**
     * Sends the batch keys, the selected tab, the work name, the address id and the cover name as
     * videoKey, with the remaining numeric arguments fixed at zero. The request runs on the io
     * scheduler and is observed on the main thread, so the dialogs below are shown from the UI
     * thread.
     */
    private void uploadWork(String[] keys, String videoKey, final MultiUploadDialog dialog) {
        RetrofitManager
                .getInstance()
                .getApiService()
                .uploadAuditWork(keys, selectedTabName, 0.0F, 0, 0, 0, addressId, workName, videoKey)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber() {
                    // Reached from onNext below. The result first goes to NoProgressSubscriber's
                    // onNext; only code 200 shows the apply-camera dialog, whose confirm opens
                    // MainActivity.
                    public void handleResult(BaseResult result) {
                        super.onNext(result);
                        if (result.getCode() == 200) {
                            final ApplyCameraDialog cameraDialog = new ApplyCameraDialog(UploadPicActivity.this);
                            cameraDialog.show();
                            cameraDialog.setListener(new ApplyCameraDialog.OnApplyCameraListener() {
                                @Override
                                public void onConfirm() {
                                    cameraDialog.dismiss();
                                    NavigationUtils.startActivity(UploadPicActivity.this, MainActivity.class);
                                }
                            });
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Ends the upload dialog on success, whatever code the server returned.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors also close the dialog, after the base subscriber has handled the
                        // error.
                        dialog.dismiss();
                    }

                    // 结果按 BaseResult 处理
                    @Override
                    public void onNext(Object o) {
                        // Every item from the API is treated as a BaseResult.
                        handleResult((BaseResult) o);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseAddress(NamedSize namedSize) {
        // The event's name is shown as the address text, and its size is kept as the address id.
        address = namedSize.name;
        addressId = namedSize.size;
        mToWriteAddrTv.setText(address);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseUri(EventMessage eventMessage) {
        // Events of any other type are ignored here.
        if (eventMessage.getType() == 27) {
            if (imgUris.size() > 0) {
                imgUris.clear(); // 如果有原图片, 清空
            }
            Bundle bundle = eventMessage.getData();
            // With no bundle, the image list is left empty and the grid is refreshed to show that.
            if (bundle == null) {
                adapter.notifyDataSetChanged();
                return;
            }
            ArrayList<Uri> uris = bundle.getParcelableArrayList("imgUris");
            // The cover Uri and the paths are replaced from the bundle, and the Uris are appended
            // into the emptied shared list.
            firstImgUri = bundle.getParcelable("firstImgUri");
            selectedPaths = bundle.getStringArrayList("selectedPath");
            imgUris.addAll(uris);
            adapter.notifyDataSetChanged();
            // 显示图片总数
            mSelectedImgNumTv.setText("" + imgUris.size());
        }
    }

    /**
     * A spinner with half dimming covers the screen until the request ends. It is dismissed on
     * both the response path and the failure path.
     */
    private void loadTabs() {
        final KProgressHUD progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();
        RetrofitManager.getInstance().getApiService().getNewTab().enqueue(new Callback<NewTabInfo>() {
            @Override
            public void onResponse(Call<NewTabInfo> call, Response<NewTabInfo> response) {
                progressHud.dismiss();
                NewTabInfo newsInfo = response.body();
                // An empty body is only logged, with no message to the user.
                if (newsInfo == null) {
                    Log.e("UploadPicActivity", "onResponse: ", new Throwable("info is null"));
                    return;
                }
                // Code 200 fills the wheel, code 213 opens PreLoginActivity, and any other code
                // shows the server's message.
                if (newsInfo.getCode() == 200) {
                    showTabs(newsInfo);
                } else if (newsInfo.getCode() == 213) {
                    NavigationUtils.startActivity(UploadPicActivity.this, PreLoginActivity.class);
                } else {
                    //异常返回处理
                    DialogUtils.showMessageDialog(UploadPicActivity.this, newsInfo.getMessage());
                }
                Log.d("UploadPicActivity", "onResponse: " + newsInfo.getCode() + newsInfo.getMessage());
            }

            @Override
            public void onFailure(Call<NewTabInfo> call, Throwable t) {
                progressHud.dismiss();
                // Transport failures go to ErrorHelper rather than the dialog used for server
                // codes.
                ErrorHelper.handleError(t);
            }
        });
    }

    private void checkStoragePermission() {
        // Below Jelly Bean the read permission is treated as already granted, so the selector
        // opens directly.
        int hasWRITE_EXTERNAL_STORAGE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                ? ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) :
                PackageManager.PERMISSION_GRANTED;
        if (hasWRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            // Request code 101 is the one onRequestPermissionsResult checks for.
            requestStoragePermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string
                    .mis_permission_rationale), 101);
        } else {
            // 跳到图片选择界面
            final me.nereo.multi_image_selector.MultiImageSelector multi_image_selector = me.nereo.multi_image_selector.MultiImageSelector.create(this);
            multi_image_selector.showCamera(false);
            // The cap of 20 matches the upper limit enforced on confirm.
            multi_image_selector.count(20);
            multi_image_selector.multi();
            // Passing the current paths preselects the images already chosen.
            multi_image_selector.origin(selectedPaths);
            multi_image_selector.b(3);
            // Request code 2 is the one onActivityResult handles.
            multi_image_selector.start(UploadPicActivity.this, 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[]
            permissions, @NonNull int[] grantResults) {
        if (requestCode == 101) {
            // On a grant the check runs again and now opens the selector; a denial or an empty
            // result does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkStoragePermission();
            }
        } else {
            // Any other request code is left to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
