/*
 * Base activity that builds its layout from createContentView, binds views with ButterKnife,
 * registers with EventBus and then runs initViews followed by initData. onEvent handles three
 * event types: a push popup shown at the top of the screen, an update prompt that starts
 * UpdateService, and a download progress dialog fed by repeated size events. Popups and the dialog
 * are kept in fields so onDestroy can close whatever is still on screen. A touch outside a focused
 * EditText clears its focus and hides the soft keyboard.
 */
package com.garrotia.www.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.garrotia.www.R;
import com.garrotia.www.bean.ForceUpdateInfo;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.service.UpdateService;
import com.garrotia.www.ui.views.DownloadProgressDialog;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.PushUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends Activity {

    /**
     * Root view from createContentView; it anchors push popups and runs their delayed dismissal,
     * and it is set to null only in onDestroy, after EventBus unregistration.
     */
    public View contentView;
    /**
     * Holds the bundle given to onCreate, since onCreate passes null to the superclass instead.
     */
    public Bundle savedState;
    private Context context;
    /**
     * Created by the first download progress event and reused for every later one.
     */
    private DownloadProgressDialog progressDialog;
    /**
     * Push popups that may still be on screen; the timed dismissal removes entries and onDestroy
     * clears the rest.
     */
    private final List<PopupWindow> pushPopups = new ArrayList<PopupWindow>();
    /**
     * Converts bytes to megabytes with two decimals through a US-locale format, so the separator
     * is always a dot that parseDouble can read; for example 3670016 bytes give 3.50.
     */
    private double toMegabytes(long bytes) {
        return Double.parseDouble(new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US)).format(bytes / 1048576.00));
    }
    /**
     * Only the first call sets the max; later calls move the progress alone, so the total stays
     * the one from the first event.
     */
    private void showDownloadProgress(int total, int progress) {
        if (progressDialog == null) {
            progressDialog = new DownloadProgressDialog(context);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent event) {
                    // Consumes the search and back keys so the user cannot close the dialog while
                    // the download runs.
                    return (i == KeyEvent.KEYCODE_SEARCH || i == KeyEvent.KEYCODE_BACK);
                }
            });
            progressDialog.setTitle("美片");
            progressDialog.setMessage("新版美片正在下载中，请稍后...");
            progressDialog.setIcon(R.mipmap.garrotia_yuan);
            progressDialog.setProgressStyle(DownloadProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(progress);
            progressDialog.setMax(total);
            // Shows progress and max as whole megabytes, such as 4M/12M.
            progressDialog.setProgressNumberFormat("%1dM/%2dM");
            progressDialog.show();
        } else {
            progressDialog.setProgress(progress);
        }
    }
    /**
     * 创建contentView
     */
    public abstract View createContentView();

    /**
     * 初始化View
     */
    public abstract void initViews();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * Does nothing for a null token.
     */
    private void hideKeyboard(IBinder windowToken) {
        if (windowToken != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken, 2);
        }
    }
    /**
     * Returns true and clears focus only when the view is an EditText and the touch lies outside
     * its bounds in window coordinates; null or any other view gives false. The checks are strict,
     * so an edge counts as outside: for a field at left 100 with width 200, x 100 or x 300 clears
     * focus, while x 150 does not.
     */
    private boolean clearFocusIfOutside(View view, MotionEvent ev) {
        boolean hidden = false;
        if (view != null && view instanceof EditText) {
            int[] riv = {0, 0};
            view.getLocationInWindow(riv);
            int left = riv[0], top = riv[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (!(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom)) {
                view.clearFocus();
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 监听用户手指点击屏幕：
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The focused view may be null, but clearFocusIfOutside then returns false, so
            // getWindowToken is reached only on a real EditText.
            View v = getCurrentFocus();
            // 如果手指点击的是输入框外，那么隐藏软键盘：
            if (clearFocusIfOutside(v, ev))
                hideKeyboard(v.getWindowToken());
        }
        // The event is always passed on, so the tap still reaches the view under the finger.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With null the superclass restores no saved state; the real bundle is still kept in
        // savedState for subclasses.
        super.onCreate(null);
        context = this;
        contentView = createContentView();
        savedState = savedInstanceState;
        // The layout must be in place before ButterKnife binding, which looks views up in it.
        setContentView(contentView);
        ButterKnife.bind(this);
        // Registered before initViews and initData, so events posted while those hooks run already
        // reach onEvent.
        EventBus.getDefault().register(this);
        initViews();
        initData();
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
        // Swaps in an empty layout and drops the reference so this activity no longer holds the
        // old view tree; System.gc only requests a collection.
        setContentView(R.layout.null_view);
        contentView = null;
        System.gc();
    }

    /**
     * MAIN delivers on the main thread whatever thread posted the event, since the popup and
     * dialog code touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        // Type 5 shows a push popup built from the event bundle, only when AppUtils reports this
        // activity class as in the foreground.
        if (event.getType() == 5) {
            if (AppUtils.isActivityForeground(this, getClass().getName())) {
                final PopupWindow popupWindow = PushUtils.createPushPopup(event.getData(), this);
                // Anchored at the top and moved down by the status bar height so it sits just
                // below the bar.
                popupWindow.showAtLocation(contentView, Gravity.TOP, 0, AppUtils.getStatusBarHeight(this));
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
            // Each Chinese full stop in the version notes becomes a line break, so every sentence
            // shows on its own line.
            final String newVersionFunction = info.getVersionValue().replaceAll("。", "\n");
            final String newVersionApkPath = info.getVersionUrl();

            // onUpdate starts UpdateService with the app name resource id and the download URL;
            // onCancel does nothing.
            DialogUtils.showUpdateTipDialog(context, newVersionFunction, new DialogUtils.UpdateTipCallback() {
                @Override
                public void onUpdate() {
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
            // Bundle.getLong returns 0 for a missing key, which shows as 0M.
            long total = data.getLong("totalSize");
            long complete = data.getLong("curSize");

            // Rounds half up to whole megabytes: 3.50 plus 0.5 gives 4.0, which truncates to 4,
            // while 3.49 gives 3.
            int totalMb = (int) ((toMegabytes(total) + 0.5));
            int completeMb = (int) ((toMegabytes(complete) + 0.5));
            showDownloadProgress(totalMb, completeMb);
        }
    }

    @Override
    protected void onResume() {
        // Analytics session tracking is paired, here and in onPause, each call made before the
        // superclass call.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

}
