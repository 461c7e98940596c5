/*
 * Screen where the user picks a work type from a wheel of tabs loaded from the server and then
 * creates a record for it. Every resume reloads the tabs. handleTabInfo fills the wheel and keeps
 * selectedTabName in step with the shown item, and the upload text submits that name. A successful
 * create opens UploadWorkActivity with the returned id and the tab name.
 */
package com.garrotia.www.ui.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.NewTabInfo;
import com.garrotia.www.bean.ServableInfo;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;

public class UploadNewtypeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UploadNewtypeActivity";

    @BindView(R.id.newtype_type_wv)
    WheelPicker mNewTypeWp;
    @BindView(R.id.upload_work_tv)
    TextView mUploadWorkTv;
    @BindView(R.id.back_rl)
    RelativeLayout mBackRl;
    private String serverInfo;
    /**
     * Null until the first tab load; onClick refuses to submit while it is empty, and a reload
     * keeps it if the name is still listed.
     */
    private String selectedTabName;
    private boolean isTabLoaded = false;
    private boolean hasPickedTab = false;
    private boolean isSubmitting = false;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_upload_newtype, null);
    }

    @Override
    public void initData() {
        mBackRl.setOnClickListener(this);
        mUploadWorkTv.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        serverInfo = getString(R.string.serverinfostr);
    }

    @Override
    public void onClick(View view) {
        if (view == mBackRl) {
            finish();
        } else if (view == mUploadWorkTv) {

            if (TextUtils.isEmpty(selectedTabName)) {
                DialogUtils.showMessageDialog(UploadNewtypeActivity.this, "请选择上传作品类型");
            } else {
                // Zero is passed for all three ids; the request also carries 0.0 as its float
                // argument.
                submitWork(0, 0, 0);
            }
        }
    }

    private void submitWork(int zhuanChangId, int wenZiId, int biaoQianId) {

        RetrofitManager
                .getInstance()
                .getApiService()
                .createServableInfo(selectedTabName, (float) 0.0, zhuanChangId, wenZiId, biaoQianId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(this) {
                    public void handleResult(BaseResult result) {
                        super.onNext(result);
                        if (result.getCode() == 200) {
                            // The data is turned back into a string and parsed into ServableInfo;
                            // its id is cast to int for the extra.
                            ServableInfo servableInfo = GsonUtils.fromJson(result.getData().toString(), ServableInfo.class);
                            Intent intent = new Intent(UploadNewtypeActivity.this, UploadWorkActivity.class);
                            intent.putExtra("servableinfoId", (int) servableInfo.getId());
                            intent.putExtra("tabName", selectedTabName);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onNext(Object t) {
                        handleResult((BaseResult) t);
                    }
                });
    }

    /**
     * Tabs reload on every resume; each load keeps the current pick if it is still listed,
     * otherwise it selects the first tab.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadTabs();
    }

    /**
     * 获取新版本的Tab数据
     */
    private void loadTabs() {
        // The HUD is shown before the call and dismissed in both callbacks.
        final KProgressHUD hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();
        RetrofitManager
                .getInstance()
                .getApiService()
                .getNewTab()
                .enqueue(new Callback<NewTabInfo>() {
                    @Override
                    public void onFailure(Call<NewTabInfo> call, Throwable t) {
                        hud.dismiss();
                        ErrorHelper.handleError(t);
                    }

                    @Override
                    public void onResponse(Call<NewTabInfo> call, Response<NewTabInfo> response) {
                        hud.dismiss();
                        NewTabInfo info = response.body();
                        // Retrofit gives a null body for unsuccessful HTTP responses; that case is
                        // only logged.
                        if (info == null) {
                            Log.e(TAG, "onResponse: ", new Throwable("info is null"));
                            return;
                        }
                        if (info.getCode() == 200) {
                            handleTabInfo(info);
                        } else if (info.getCode() == 213) {
                            NavigationUtils.startActivity(UploadNewtypeActivity.this, PreLoginActivity.class);
                        } else {
                            DialogUtils.showMessageDialog(UploadNewtypeActivity.this, info.getMessage());
                        }
                        Log.d(TAG, "onResponse: " + info.getCode() + info.getMessage());
                    }
                });
    }

    /**
     * 对数据进行填充
     */
    private void handleTabInfo(NewTabInfo info) {
        List<NewTabInfo.DataBean> tabData = info.getData();

        // An empty list leaves the wheel and the current selection unchanged.
        if (tabData.size() == 0) {
            return;
        }
        // Set before the listener is attached, so submitting without scrolling uses the shown tab.
        selectDefaultTab(tabData);
        List<String> data = new ArrayList<>();
        for (NewTabInfo.DataBean bean : tabData) {
            data.add(bean.getTabName());
        }
        mNewTypeWp.setData(data);
        // indexOf finds a match here, because selectDefaultTab leaves selectedTabName set to a
        // name from this same list.
        mNewTypeWp.setSelectedItemPosition(data.indexOf(selectedTabName));
        mNewTypeWp.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                selectedTabName = (String) data;
            }
        });
    }

    /**
     * 默认选择第一个TAB
     */
    private void selectDefaultTab(List<NewTabInfo.DataBean> tabData) {
        // Example: tabs [A, B, C] with B picked keeps B; if a reload returns [A, C], A becomes the
        // selection.
        for (NewTabInfo.DataBean bean : tabData) {
            if (selectedTabName != null && selectedTabName.equals(bean.getTabName())) {
                return;
            }
        }
        selectedTabName = tabData.get(0).getTabName();
    }
}
