/*
 * Base FragmentActivity that builds and binds its layout, registers with EventBus, and in onEvent
 * handles push popups, update prompts and download progress. It calls initData before initViews,
 * and before starting UpdateService it stores an updating flag in PreferenceStore. setupStatusBar
 * gives a translucent status bar with a transparent tint, but only when it is called. Popups and
 * the progress dialog are tracked so onDestroy can close those still showing.
 */
package com.garrotia.www.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.garrotia.www.R;
import com.garrotia.www.bean.ForceUpdateInfo;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.service.UpdateService;
import com.garrotia.www.ui.views.DownloadProgressDialog;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.PushUtils;
import com.garrotia.www.utils.StatusBarTintHelper;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Set to this at the start of onCreate, before any subclass hook runs.
     */
    public Context context;
    /**
     * Anchors push popups and runs their delayed dismissal.
     */
    public View contentView;
    private DownloadProgressDialog progressDialog;
    /**
     * Popups that may still be showing; the timed dismissal removes entries and onDestroy clears
     * the rest.
     */
    private final List<PopupWindow> pushPopups = new ArrayList<PopupWindow>();

    private double toMegabytes(long bytes) {
        // Two decimals in a US-locale format keep a dot separator for parseDouble; 1572864 bytes
        // give 1.50.
        return Double.parseDouble(new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US)).format(bytes / 1048576.00));
    }

    private void showDownloadProgress(int total, int progress) {
        // Only the first call sets the max; later calls move the progress alone, so a different
        // total in later events is ignored.
        if (progressDialog == null) {
            progressDialog = new DownloadProgressDialog(context);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent event) {
                    // Returning true consumes search and back, so these keys cannot close the
                    // dialog.
                    return (i == KeyEvent.KEYCODE_SEARCH || i == KeyEvent.KEYCODE_BACK);
                }
            });
            progressDialog.setTitle("美片");
            progressDialog.setMessage("新版美片正在下载中，请稍后...");
            progressDialog.setIcon(R.mipmap.garrotia_yuan);
            progressDialog.setProgressStyle(DownloadProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(progress);
            progressDialog.setMax(total);
            // Renders as whole megabytes, for example 7M/20M.
            progressDialog.setProgressNumberFormat("%1dM/%2dM");
            progressDialog.show();
        } else {
            progressDialog.setProgress(progress);
        }
    }

    public abstract View createContentView();

    public abstract void initViews();

    public abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With null the superclass restores no saved state, and the bundle is not kept in a field
        // here.
        super.onCreate(null);
        context = this;
        contentView = createContentView();
        setContentView(contentView);
        // Binding needs the layout from setContentView in place.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Data is initialized before views here, so initData cannot rely on work done in
        // initViews.
        initData();
        initViews();
    }


    protected void setupStatusBar() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older versions skip it and get only the
        // tint helper calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            layoutParams.flags |= bits;
            window.setAttributes(layoutParams);
        }
        // Colour value 0 is fully transparent in ARGB.
        StatusBarTintHelper tintManager = new StatusBarTintHelper(this);
        tintManager.setTintEnabled(true);
        tintManager.setTintColor(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Closes popups that the timed dismissal did not close, such as those below API 19.
        for (PopupWindow popup : pushPopups) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
        pushPopups.clear();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * With no thread mode, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onEvent(EventMessage event) {
        if (event.getType() == 5) {
            if (AppUtils.isActivityForeground(this, getClass().getName())) {
                final PopupWindow popupWindow = PushUtils.createPushPopup(event.getData(), this);
                // Placed at the top and moved down by the status bar height.
                popupWindow.showAtLocation(contentView, Gravity.TOP, 0, AppUtils.getStatusBarHeight(context));
                pushPopups.add(popupWindow);

                // After 3.5 seconds the popup is closed and untracked under the conditions below;
                // otherwise it stays listed until onDestroy.
                contentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // isAttachedToWindow needs API 19, so below KitKat the popup is not closed
                        // automatically; onDestroy closes what is still open.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                                && popupWindow.isShowing()
                                && popupWindow.getContentView().isAttachedToWindow()) {
                            popupWindow.dismiss();
                            pushPopups.remove(popupWindow);
                        }
                    }
                }, 3500);
            }
        }

        // 版本升级提示
        else if (event.getType() == 56) {
            Bundle data = event.getData();
            String systemMsg = data.getString("msg");
            ForceUpdateInfo info = (ForceUpdateInfo) data.getSerializable("extra");
            // Chinese full stops in the release notes become line breaks, one sentence per line.
            final String newVersionFunction = info.getVersionValue().replaceAll("。", "\n");
            final String newVersionApkPath = info.getVersionUrl();

            // onCancel does nothing, so declining leaves no flag set.
            DialogUtils.showUpdateTipDialog(context, newVersionFunction, new DialogUtils.UpdateTipCallback() {
                @Override
                public void onUpdate() {
                    //更新过程中防呆标志
                    PreferenceStore.getInstance(context).putInt("isUpdating", 1);
                    //调用下载新版本服务 UpdateService
                    Intent updateIntent = new Intent(context, UpdateService.class);
                    updateIntent.putExtra("titleId", R.string.app_name);
                    updateIntent.putExtra("downloadurl", newVersionApkPath);
                    startService(updateIntent);
                }
                @Override
                public void onCancel() {

                }

            }, 1);
        }
        else if (event.getType() == 34) {
            //下载新版美片弹窗
            Bundle data = event.getData();
            // Missing keys read as 0.
            long total = data.getLong("totalSize");
            long complete = data.getLong("curSize");

            // Rounds to the nearest megabyte: 12.50 plus 0.5 is 13.0, giving 13, while 12.49 gives
            // 12.
            int totalMb = (int) ((toMegabytes(total) + 0.5));
            int completeMb = (int) ((toMegabytes(complete) + 0.5));
            showDownloadProgress(totalMb, completeMb);
        }
    }

    @Override
    protected void onResume() {
        // Analytics session start here and end in onPause, each reported before the superclass
        // call.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

}
