/*
 * Lets the user pick up to nine images into a four-column grid, choose a poster type from a wheel
 * picker in a bottom popup, and request poster data for that type. initData uses benefitPicker,
 * which only initPopupWindow (run from initViews) assigns, so initViews has to run first. Picked
 * images come back through onActivityResult under code 2 and fill selectedPaths and selectedUris,
 * a list the adapter shares. On a 200 response the image Uris and the parsed PosterInfo are posted
 * as a sticky event with code 52, and then ScanPosterActivity is started.
 */
package com.garrotia.www.ui.activitys;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.adapter.GridSpacingDecoration;
import com.garrotia.www.adapter.UploadPicAdapter;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.PosterInfo;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.ToastUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.NavigationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

public class MakePosterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.choose_rv)
    RecyclerView chooseRv;
    @BindView(R.id.choosed_type_tv)
    TextView choosedTypeTv;
    @BindView(R.id.benifit_icon_iv)
    ImageView benifitIconIv;
    @BindView(R.id.choose_type_rl)
    RelativeLayout chooseTypeRl;
    @BindView(R.id.lastdivider_view)
    View lastdividerView;
    @BindView(R.id.scan_poster_tv)
    TextView mScanPosterTv;
    @BindView(R.id.choose_pic_count_tv)
    TextView mChooseCountTv;
    @BindArray(R.array.makeposter_choose_type)
    String[] mChooseTypeArray;
    @BindString(R.string.howmuchpic)
    String mHowMuchPic;
    private UploadPicAdapter posterAdapter;
    private WheelPicker benefitPicker;
    /**
     * This is the same list instance handed to posterAdapter, so changes made here show once the
     * matching notify call runs.
     */
    private ArrayList<Uri> selectedUris = new ArrayList<>();//要显示的图片
    /**
     * Null until the first picker result arrives. It is passed back to the selector as the
     * preselected set and is trimmed when an image is removed from the grid.
     */
    private ArrayList<String> selectedPaths;
    private PopupWindow chooseTypePopup;
    private TextView confirmTv;
    /**
     * Starts at the id for wheel position 0, so a request sent before any wheel selection uses
     * that type.
     */
    private int posterTypeId = 21;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_makeposter, null);
    }

    @Override
    public void initData() {

        backIv.setOnClickListener(this);
        mScanPosterTv.setOnClickListener(this);
        chooseTypeRl.setOnClickListener(this);

        // Four columns per row; with the limit of 9, the grid holds at most three rows.
        final GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 4);
        chooseRv.setLayoutManager(linearLayoutManager);//添加布局管理器
        posterAdapter = new UploadPicAdapter(this, selectedUris);
        chooseRv.setAdapter(posterAdapter);
        chooseRv.addItemDecoration(new GridSpacingDecoration(this));
        chooseRv.setItemAnimator(new DefaultItemAnimator());

        posterAdapter.setListener(new UploadPicAdapter.OnUploadPicClickListener() {
            @Override
            public void onPicClick(View view, int pos) {
                // Tapping a picture removes it. The Uri is removed by index, and its path is
                // removed from selectedPaths so the next picker launch does not preselect that
                // image.
                posterAdapter.notifyItemRemoved(pos);
                Uri removedUri = selectedUris.remove(pos);
                if (selectedPaths != null) {
                    selectedPaths.remove(removedUri.getPath());
                }
                // mHowMuchPic takes the count as its argument; for example, removing one of three
                // images shows it with 2.
                mChooseCountTv.setText(String.format(mHowMuchPic, selectedUris.size()));
            }

            @Override
            public void onDeleteClick(View view, int pos) {
                // This callback reopens the picker instead of deleting anything.
                pickImages();
            }
        });

        // The wheel lists the resource array in order, and the switch below maps its index to the
        // id sent to the server. For example, picking the third entry (position 2) sets
        // posterTypeId to 31. Positions above 6 keep the previous id.
        benefitPicker.setData(Arrays.asList(mChooseTypeArray));
        benefitPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                choosedTypeTv.setText((String) data);
                switch (position) {
                    case 0:
                        posterTypeId = 21;
                        break;
                    case 1:
                        posterTypeId = 55;
                        break;
                    case 2:
                        posterTypeId = 31;
                        break;
                    case 3:
                        posterTypeId = 26;
                        break;
                    case 4:
                        posterTypeId = 91;
                        break;
                    case 5:
                        posterTypeId = 95;
                        break;
                    case 6:
                        posterTypeId = 65;
                        break;
                }
            }
        });
    }

    @Override
    public void initViews() {
        initPopupWindow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the picker that pickImages starts with code 2 are handled. A cancelled
        // pick leaves the current selection untouched.
        if (requestCode == 2 && resultCode == RESULT_OK)
            onImagesSelected(data);
    }

    @Override
    public void onClick(View view) {
        // A poster request needs at least one image; otherwise a toast asks for 1 to 9 images.
        if (view == mScanPosterTv) {
            if (selectedUris.size() > 0) {
                requestPosterScan();
            } else {
                ToastUtils.show(this, "请选择1~9张图片");
            }
        }
        if (view == confirmTv) {
            chooseTypePopup.dismiss();
        }
        if (view == backIv) {
            finish();
        }
        if (view == chooseTypeRl) {
            // Shows the type wheel along the bottom of the screen with no offset.
            chooseTypePopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // 101 is the code that pickImages passes when the storage permission is missing. On grant
        // the picker opens straight away; on denial nothing happens.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImages();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 从系统中选取多张照片
     */
    private void pickImages() {
        // The storage permission is checked only from Jelly Bean on; on older versions the
        // selector opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(MakePosterActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            requestPermissionWithRationale(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale),
                    101);
        } else {
            me.nereo.multi_image_selector.MultiImageSelector selector = me.nereo.multi_image_selector.MultiImageSelector.create(MakePosterActivity.this);
            selector.showCamera(false);
            // The selector allows up to 9 images in multi-select mode with the current paths
            // preselected. Its result returns to onActivityResult under code 2.
            selector.count(9);
            selector.multi();
            selector.b(3);
            selector.origin(selectedPaths);
            selector.start(MakePosterActivity.this, 2);
        }
    }

    /**
     * 权限申请，必要时先显示说明对话框
     */
    private void requestPermissionWithRationale(final String permission, String rationale, final int requestCode) {
        // When the system says a rationale is due, the request waits until the user confirms the
        // dialog. Cancel just closes the dialog without asking for the permission.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(MakePosterActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * 挑选图片
     */
    private void onImagesSelected(Intent data) {
        // The picker returns its whole selection, so the Uri list is rebuilt rather than added to.
        // An empty result leaves the previous images and count on screen.
        selectedPaths = data.getStringArrayListExtra("select_result");
        if (selectedPaths.size() > 0) {
            if (selectedUris.size() > 0) {
                selectedUris.clear();
            }
            for (String uriPath : selectedPaths) {
                Uri uri = Uri.fromFile(new File(uriPath));
                selectedUris.add(uri);
            }
            posterAdapter.notifyDataSetChanged();
            mChooseCountTv.setText(String.format(mHowMuchPic, selectedUris.size()));
        }
    }


    /**
     * popupWindow
     */
    private void initPopupWindow() {
        View popview = View.inflate(this, R.layout.popview_benifit, null);
        benefitPicker = (WheelPicker) popview.findViewById(R.id.choose_benifit_wp);
        confirmTv = (TextView) popview.findViewById(R.id.confirm_to_cancel_tv);
        confirmTv.setOnClickListener(this);

        if (chooseTypePopup == null) {
            // The popup fills the parent's width, and its height is the x340 dimension.
            chooseTypePopup = new PopupWindow(popview, ViewGroup.LayoutParams.FILL_PARENT, (int) getResources().getDimension(R.dimen.x340));
        }
        chooseTypePopup.setFocusable(true);
        // A background drawable together with focus lets a touch outside the popup, or the back
        // key, close it.
        chooseTypePopup.setBackgroundDrawable(new BitmapDrawable());
        chooseTypePopup.setAnimationStyle(R.style.PopMenuAnimation);
    }

    /******************之以下为网络请求和处理**************/

    /**
     * 请求生成poster
     */
    private void requestPosterScan() {
        // The request runs on an io thread and its result is handled on the main thread, because
        // handlePosterResult touches views and starts an activity.
        RetrofitManager.getInstance().getApiService().getPosterLogoPackage(String.valueOf(posterTypeId))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(MakePosterActivity.this) {
                    public void onResult(BaseResult baseResult) {
                        // The result goes to ProgressSubscriber's own onNext first, and only then
                        // is it handled here.
                        super.onNext(baseResult);
                        handlePosterResult(baseResult);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is cast to BaseResult before it is handled.
                        onResult((BaseResult) o);
                    }
                });
    }

    /**
     * 生成poster结果
     */
    private void handlePosterResult(BaseResult baseResult) {
        if (baseResult.getCode() == 200) {
            // data is turned into a string and parsed again by Gson into a PosterInfo.
            PosterInfo mPosterInfo = GsonUtils.fromJson(baseResult.getData().toString(), PosterInfo.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("chooseUris", selectedUris);
            bundle.putSerializable("posterInfo", mPosterInfo);
            // The event is posted as sticky so the next activity can still receive it after it
            // registers. The bundle carries the selected Uris and the parsed info.
            EventBus.getDefault().postSticky(EventMessage.create(52, bundle));
            NavigationUtils.startActivity(MakePosterActivity.this, ScanPosterActivity.class);
        } else {
            ToastUtils.show(BaseApp.getAppContext(), baseResult.getMessage());
        }
    }
}
