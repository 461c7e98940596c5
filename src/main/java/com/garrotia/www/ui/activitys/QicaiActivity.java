/*
 * Lets the user pick a camera brand and model on two wheels and sends the choice to the server.
 * initData fetches the camera lists and, on code 200, bindCameraData fills the model wheel and
 * keeps brand and model in step with both wheels. Tapping the next button calls submitCameraInfo,
 * which sends the current pair and opens UploadPicActivity on success. Both requests use
 * Retrofit's enqueue, so their responses arrive asynchronously.
 */
package com.garrotia.www.ui.activitys;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseBean;
import com.garrotia.www.bean.CameraInfo;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.ToastUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择相机品牌和型号
 */

public class QicaiActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    RelativeLayout backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.complete_tv)
    TextView completeTv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.brand_wp)
    WheelPicker mBrandWp;
    @BindView(R.id.model_wp)
    WheelPicker mModelWp;
    @BindView(R.id.title_line)
    View mTitleLine;

    /**
     * These defaults are sent if the user submits before the list loads; once data binds, model
     * becomes the first entry of the canon list.
     */
    private String brand = "佳能";
    private String model = "5DsR";


    private void bindCameraData(CameraInfo cameraInfo) {
        // Each list must be non-empty, since get(0) is read from it when it is shown.
        final List<String> canonList = cameraInfo.getData().getCanon();
        final List<String> nikonList = cameraInfo.getData().getNikon();
        final List<String> sonyList = cameraInfo.getData().getSony();
        mModelWp.setData(canonList);
        model = canonList.get(0);
        mModelWp.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                model = (String) data;
            }
        });
        mBrandWp.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                brand = (String) data;
                // Brand positions map to lists by index: 0 canon, 1 nikon, 2 sony. For example,
                // choosing position 1 shows the nikon list, sets model to its first entry and
                // moves the model wheel back to 0. Any other position keeps the current model list
                // and model value but still resets the wheel.
                switch (position) {
                    case 0://佳能
                        mModelWp.setData(canonList);
                        model = canonList.get(0);
                        break;
                    case 1://尼康
                        mModelWp.setData(nikonList);
                        model = nikonList.get(0);
                        break;
                    case 2://索尼
                        mModelWp.setData(sonyList);
                        model = sonyList.get(0);
                        break;
                }
                mModelWp.setSelectedItemPosition(0);
            }
        });
    }

    private void submitCameraInfo() {
        // Reads brand and model at call time, so the values sent are whatever the wheel listeners
        // last stored.
        RetrofitManager.getInstance().getApiService().selectBrand(brand, model).enqueue(new Callback<BaseBean>() {
            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                ErrorHelper.handleError(t);
            }

            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                BaseBean baseBean = response.body();
                // A null body, for example from a non-2xx reply, is only logged.
                if (baseBean == null) {
                    Log.e("QicaiActivity", "onResponse: ", new Throwable("info is null"));
                } else {
                    if (baseBean.getCode() == 200) {
                        NavigationUtils.startActivity(QicaiActivity.this, UploadPicActivity.class);
                    } else {
                        ToastUtils.showToast(QicaiActivity.this, baseBean.getMessage());
                    }
                    Log.d("QicaiActivity", "onResponse() returned: " + baseBean.getCode() + baseBean.getMessage());
                }

            }
        });

    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_qicai, null);
    }

    @Override
    public void initData() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        RetrofitManager.getInstance().getApiService().getCameraList().enqueue(new Callback<CameraInfo>() {
            @Override
            public void onFailure(Call<CameraInfo> call, Throwable t) {
                ErrorHelper.handleError(t);
            }

            @Override
            public void onResponse(Call<CameraInfo> call, Response<CameraInfo> response) {
                CameraInfo cameraInfo = response.body();
                if (response.body() == null) {
                    Log.e("QicaiActivity", "onResponse: ", new Throwable("info is null"));
                } else {
                    // Code 213 sends the user to PreLoginActivity; other non-200 codes show the
                    // server message in a dialog.
                    if (cameraInfo.getCode() == 200) {
                        bindCameraData(cameraInfo);
                    } else if (cameraInfo.getCode() == 213) {
                        NavigationUtils.startActivity(QicaiActivity.this, PreLoginActivity.class);
                    } else {
                        DialogUtils.showMessageDialog(QicaiActivity.this, cameraInfo.getMessage());
                    }
                    Log.d("QicaiActivity", "onResponse() returned: " + cameraInfo.getCode() + cameraInfo.getMessage());
                }
            }
        });
    }

    @Override
    public void initViews() {
        // Of these bound top views, only backIv stays visible.
        completeTv.setVisibility(View.GONE);
        shareIv.setVisibility(View.GONE);
        titleTv.setVisibility(View.GONE);
        mTitleLine.setVisibility(View.GONE);
    }

    @OnClick(R.id.next_btn_qicai)
    public void onClick(View v) {
        submitCameraInfo();
        // Logged right after enqueue, so it prints the values sent, before any reply arrives.
        Log.d("QicaiActivity", "onClick: brand:" + brand + "model:" + model);
    }
}
