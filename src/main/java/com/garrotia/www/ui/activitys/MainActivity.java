/*
 * Runs the app's home screen: a bar of MainTab views, where each tab shows one fragment in
 * home_fragment_container, plus start-up work done in the background. createContentView reads
 * preferences, registers for push, and starts the user-info sync and the version check before it
 * inflates the layout. initData then starts the location and listener services, builds the
 * fragment and tab lists, and shows fragment 0. fragments and tabList line up index for index and
 * hold five or four entries, depending on the loginCamera and loginStatus flags, and currentIndex
 * points into both lists. EventBus messages update the badge on the mine tab, rebuild the fragment
 * set, switch tabs and drive the download progress dialog.
 */
package com.garrotia.www.ui.activitys;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseFragmentActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.PushMessageListInfo;
import com.garrotia.www.bean.UserInfo;
import com.garrotia.www.bus.CodeBean;
import com.garrotia.www.bus.VersionBean;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.service.LocationService;
import com.garrotia.www.service.RongCloudListenerService;
import com.garrotia.www.service.UpdateService;
import com.garrotia.www.ui.fragments.AllShotHomeFragment;
import com.garrotia.www.ui.fragments.CameraOrderListFragment;
import com.garrotia.www.ui.fragments.CatchOrderListFragment;
import com.garrotia.www.ui.fragments.MineFragment;
import com.garrotia.www.ui.fragments.SysRankFragment;
import com.garrotia.www.ui.fragments.UserOrderListFragment;
import com.garrotia.www.ui.views.DownloadProgressDialog;
import com.garrotia.www.ui.views.MainTab;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.CacheUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.SerializationUtils;
import com.tencent.android.tpush.XGPushManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseFragmentActivity {
    @BindView(R.id.tab_shot) MainTab        tabShot;
    @BindView(R.id.tab_order) MainTab       tabOrder;
    @BindView(R.id.tab_rank) MainTab        tabRank;
    @BindView(R.id.tab_mine) MainTab        tabMine;
    @BindView(R.id.tab_shot_camera) MainTab tabShotCamera;

    /**
     * Index of the shown fragment in fragments, and of its tab in tabList. It must stay within the
     * current list size, because selectTab, highlightTab and resetFragments all index with it.
     */
    private int                      currentIndex;
    /**
     * Rebuilt by initTabs in the same order as fragments, so a tab and its fragment share an
     * index.
     */
    private List<MainTab>            tabList;
    private FragmentManager          fragmentManager;
    private PreferenceStore          preferenceStore;
    private List<Fragment>           fragments        = new ArrayList<>();
    private Intent                   locationIntent;//开启系统定位服务
    private Intent                   listenerIntent;//开启融云长连接服务
    /**
     * Added to unreadMessageCount in updateRedBadge; several event handlers and loadPushCount
     * overwrite it or decrement it.
     */
    private int                      pushMsgCount;
    private int                      unreadMessageCount;//未读私信计数

    private boolean loginCamera;//判断是否选择了摄影师身份

    private boolean loginStatus;//是否已登录
    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    private long    lastBackPressTime;//记录每次返回键的时间毫秒值
    /**
     * Written from the OkHttp callback thread in checkVersion. A value of 1 makes the download
     * dialog impossible to dismiss when showDownloadProgress creates it.
     */
    private int     forceUpdate;//是否强制更新
    /**
     * Created on the first progress event and reused for every later one.
     */
    private DownloadProgressDialog progressDialog = null;//下载进度框

    @Override public View createContentView() {
        preferenceStore = PreferenceStore.getInstance(this);
        // The version is read before anything in this method writes it; syncUserInfo compares it
        // with the installed version name.
        String cacheVersion = preferenceStore.getString("version");
        // The city is reset on every launch; onDestroy blanks both keys again.
        preferenceStore.putString("ucityId", "0");
        preferenceStore.putString("ucityName", "全国");

        //注册信鸽推送
        if (preferenceStore.getBoolean("loginStatus")) {
            // Logged-in users register with their user id as the push account; everyone else
            // registers without one.
            XGPushManager.registerPush(this, String.valueOf(AppUtils.getUserId(this)));
        } else {
            XGPushManager.registerPush(this);
        }
        // Both calls only enqueue network requests, so the layout is inflated without waiting for
        // their results.
        syncUserInfo(cacheVersion);
        checkVersion();
        return View.inflate(this, R.layout.activity_main, null);
    }

    @Override public void initViews() {
        //用户登录状态下使用缓存的融云token进行连接
        if (preferenceStore.getBoolean("loginStatus")) {
            // Without a cached token, no connection is attempted here; instead an EventMessage of
            // type 57 is posted for another subscriber to act on.
            String rongCloudToken = preferenceStore.getString("rongCloudToken");
            if (TextUtils.isEmpty(rongCloudToken)) {
                EventBus.getDefault()
                        .post(EventMessage.create(57, null));
                Log.d("MainActivity", "token is empty");
            } else {
                connectRongCloud(rongCloudToken);
            }
        }
    }

    @Override public void initData() {
        // Both services are stopped in onDestroy through these same Intent fields.
        locationIntent = new Intent(BaseApp.getContext(), LocationService.class);
        startService(locationIntent);
        listenerIntent = new Intent(BaseApp.getContext(), RongCloudListenerService.class);
        startService(listenerIntent);

        // The order matters. initFragments sets loginCamera and loginStatus, which initTabs reads.
        // showFirstFragment needs both lists. selectTab with the default position of 0 does
        // nothing, because currentIndex is already 0.
        initFragments();
        initTabs();
        showFirstFragment();
        selectTab(getIntent().getIntExtra("position", 0));
    }

    //两秒内再次按返回键则回到桌面
    @Override public void onBackPressed() {
        // With a first press at 10000 ms, the stored time is 10000. A second press at 11500 ms
        // passes because 12000 > 11500, so the home screen is opened and the task goes to the
        // background instead of finishing. A press at 12500 ms shows the toast again and resets
        // the time.
        if ((lastBackPressTime + 2000) > System.currentTimeMillis()) {
            //在两秒内，再次点击退出，返回到桌面
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } else {
            Toast.makeText(getBaseContext(), "再按一次退出美片", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @OnClick({ R.id.tab_shot, R.id.tab_shot_camera, R.id.tab_order, R.id.tab_rank, R.id.tab_mine })
    public void onClick(View view) {
        // The id-to-index mapping must match the layout that initFragments built from the same
        // flags. In the four-tab layout, tab_shot_camera is GONE and has no case, and tab_order
        // moves from index 2 down to index 1.
        if (loginCamera && loginStatus) {
            switch (view.getId()) {
                case R.id.tab_shot:
                    selectTab(0);
                    break;
                case R.id.tab_shot_camera:
                    selectTab(1);
                    break;
                case R.id.tab_order:
                    selectTab(2);
                    break;
                case R.id.tab_rank:
                    selectTab(3);
                    break;
                case R.id.tab_mine:
                    selectTab(4);
                    break;
            }
        } else {
            switch (view.getId()) {
                case R.id.tab_shot:
                    selectTab(0);
                    break;
                case R.id.tab_order:
                    selectTab(1);
                    break;
                case R.id.tab_rank:
                    selectTab(2);
                    break;
                case R.id.tab_mine:
                    selectTab(3);
                    break;
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The preferences reset below covers the location and update flags, so the next launch
        // starts from a clean state.
        stopService(locationIntent);
        stopService(listenerIntent);

        //关闭app后，城市名称和id清零
        preferenceStore.putString("ucityId", "");
        preferenceStore.putString("ucityName", "");
        //重置系统定位成功状态
        preferenceStore.putInt("systemLocationSuccess", 0);
        //重置isUpdating状态为0
        preferenceStore.putInt("isUpdating", 0);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted, not only the ones related to downloads.
        manager.cancelAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onEventDeletePushMsg(
            EventMessage event) {
        // Each event of type 11 or 14 lowers the count by one. updateRedBadge hides the badge
        // whenever the combined total is not positive.
        if ((event.getType() == 11) || (event.getType() == 14)) {
            pushMsgCount--;
            updateRedBadge();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onEventPushMsgUnRead(
            CodeBean codeBean) {
        // Replaces the push count outright with the value carried by the CodeBean.
        pushMsgCount = codeBean.code;
        //消息为零则隐藏红圈
        updateRedBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onEventUnReadMessageEvent(
            VersionBean versionBean) {
        // Here, the version field of VersionBean carries the unread private-message count.
        unreadMessageCount = versionBean.version;
        updateRedBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserLoginStatusEvent(EventMessage event) {
        // Only acts when five fragments exist. It hides the current fragment and moves the index
        // down by one when it is above 1, so 3 becomes 2 and 4 becomes 3. An index of 1 or 0
        // becomes 0. Then it rebuilds the fragments.
        if (event.getType() == 9) {
            if (fragments.size() == 5) {
                fragmentManager.beginTransaction()
                        .hide(fragments.get(currentIndex))
                        .commitAllowingStateLoss();
                if (currentIndex > 1) {
                    currentIndex = currentIndex - 1;
                } else {
                    currentIndex = 0;
                }
                resetFragments();
            }
        } else if (event.getType() == 4) {
            // Clears both counts and the badge, then rebuilds the fragments while keeping
            // currentIndex unchanged.
            pushMsgCount = 0;
            unreadMessageCount = 0;
            tabMine.setRedShow(false);
            fragmentManager.beginTransaction()
                    .hide(fragments.get(currentIndex))
                    .commitAllowingStateLoss();
            resetFragments();
        } else if (event.getType() == 33) {
            // Handled like type 4, but the index is shifted the way type 9 shifts it, and there is
            // no check on the fragment count.
            pushMsgCount = 0;
            unreadMessageCount = 0;
            tabMine.setRedShow(false);
            fragmentManager.beginTransaction()
                    .hide(fragments.get(currentIndex))
                    .commitAllowingStateLoss();
            if (currentIndex > 1) {
                currentIndex = currentIndex - 1;
            } else {
                currentIndex = 0;
            }
            resetFragments();
        } else if (event.getType() == 12) {
            //跳转至美片接单列表
            selectTab(1);
        } else if (event.getType() == 7) {
            // When the list does not have five entries and the index is above 0, the index moves
            // up by one before the rebuild. For example, index 2 becomes 3, which is the same rank
            // tab in the five-entry layout.
            fragmentManager.beginTransaction()
                    .hide(fragments.get(currentIndex))
                    .commitAllowingStateLoss();
            int fragmentSize = fragments.size();
            if (currentIndex > 0 && fragmentSize != 5) {
                currentIndex = currentIndex + 1;//美片关闭默认跳转我要下单
            }
            resetFragments();
        } else if (event.getType() == 34) {
            // The bundle carries byte counts, which are converted to whole megabytes by adding 0.5
            // and truncating. For example, 5767168 bytes is 5.50 MB, which gives 6.
            Bundle bundle = event.getData();
            long totalSize = bundle.getLong("totalSize");
            long curSize = bundle.getLong("curSize");
            showDownloadProgress((int) (toMegabytes(totalSize) + 0.5),
                    (int) (toMegabytes(curSize) + 0.5));
        } else if (event.getType() == 54) {
            // Selects whatever index the data's position holds; that index must exist in the
            // current lists.
            selectTab(event.getData().getInt("position"));
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // The badge count is fetched again on every resume while logged in.
        if (preferenceStore.getBoolean("loginStatus")) {
            loadPushCount();
        }
    }

    /**
     * 同步用户信息
     *
     * @param cacheVersion 从缓存中获取用户上次的版本号
     */
    private void syncUserInfo(String cacheVersion) {
        // When the installed version name differs from the cached one, the cached userData is
        // cleared and the profile is fetched again. The new version is stored only after a code of
        // 200, so a failed fetch repeats on the next launch. A user id of 0 skips the fetch, but
        // userData is still cleared.
        final String currentVersion = CacheUtils.getVersionName(this);
        if (!TextUtils.equals(currentVersion, cacheVersion)) {
            preferenceStore.putString("userData", "");
            int currentUserId = AppUtils.getUserId(this);
            if (currentUserId != 0) {
                RetrofitManager.getInstance()
                        .getApiService()
                        .getAllUserInfo(currentUserId)
                        .enqueue(new Callback<UserInfo>() {
                            @Override public void onFailure(Call<UserInfo> call, Throwable t) {
                                Log.e("MainActivity", "onFailure: ", t);
                            }

                            @Override
                            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                                UserInfo userInfo = response.body();
                                if (userInfo == null) {
                                    Log.e("MainActivity", "onResponse: ",
                                            new Throwable("userinfo is null"));
                                } else {
                                    // On a code of 200, the profile data is serialized and the
                                    // version is recorded. Any other code opens PreLoginActivity.
                                    if (userInfo.getCode() == 200) {
                                        SerializationUtils.serialize(userInfo.getData());
                                        preferenceStore.putString("version",
                                                currentVersion);
                                    } else {
                                        //用户被封号或者删除
                                        NavigationUtils.startActivity(MainActivity.this,
                                                PreLoginActivity.class);
                                    }
                                    Log.d("MainActivity", "onResponse() returned: " + "allinfo"
                                            + userInfo.getCode() + userInfo.getMessage());
                                }
                            }
                        });
            }
        }
    }

    /**
     * Must run before currentIndex is updated, because it deselects the tab at the old index and
     * then selects the tab at the new one.
     */
    private void highlightTab(int index) {
        // 取消选中当前Tab
        tabList.get(currentIndex).setSelected(false);
        tabList.get(currentIndex).setTextColorChange(false);
        // 切换到index指向的Tab
        tabList.get(index).setSelected(true);
        tabList.get(index).setTextColorChange(true);
    }

    /**
     * 连接融云服务
     *
     * @param token 融云token
     */
    private void connectRongCloud(String token) {
        // onSuccess forwards to onConnected, which only logs. An error or a rejected token calls
        // the retry helper.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            public void onConnected(String s) {
                Log.d("LoginActivity", "--onSuccess" + s);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AppUtils.retryRongCloudConnect();
                Log.d("LoginActivity", "--onError" + errorCode);
            }

            @Override public void onSuccess(String data) {
                onConnected(data);
            }

            @Override public void onTokenIncorrect() {
                AppUtils.retryRongCloudConnect();
                Log.d("LoginActivity", "--onTokenIncorrect");
            }
        });
    }

    /**
     * The result is observed on the main thread, so the count handler can update the tab view
     * directly.
     */
    private void loadPushCount() {
        RetrofitManager.getInstance()
                .getApiService()
                .listPushMessages(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber() {
                    @Override public void onNext(Object result) {
                        handlePushCount((BaseResult) result);
                    }

                    public void handlePushCount(BaseResult baseResult) {
                        super.onNext(baseResult);
                        if (baseResult.getCode() == 200) {
                            // The data is converted back to a string and parsed again with Gson
                            // into PushMessageListInfo. The count is kept in the field, posted as
                            // a sticky CodeBean and saved under pushMsgCount.
                            PushMessageListInfo messageListInfo = GsonUtils.fromJson(
                                    baseResult.getData().toString(), PushMessageListInfo.class);
                            pushMsgCount = messageListInfo.getCount();
                            EventBus.getDefault().postSticky(new CodeBean(pushMsgCount));
                            preferenceStore.putInt("pushMsgCount", pushMsgCount);

                            //消息为零则隐藏红圈
                            updateRedBadge();
                        }
                    }
                });
    }

    private void updateRedBadge() {
        // For example, 3 push messages and 2 unread messages show a badge of 5; 0 and 0 hide the
        // badge.
        int total = pushMsgCount + unreadMessageCount;
        if (total > 0) {
            //有消息显示红圈
            tabMine.setRedShow(true);
            tabMine.setRedCount(total);
        } else {
            tabMine.setRedShow(false);
        }
    }

    /**
     * Posts the installed version name with versionType "1". A code of 200 deletes any downloaded
     * installer, a code of 206 offers the update, and other codes or network failures do nothing.
     */
    private void checkVersion() {
        String versionName = CacheUtils.getVersionName(this);
        //建立请求表单，添加上传服务器的参数
        OkHttpClient okHttpClient = RetrofitManager.createOkHttpClient();
        okhttp3.FormBody formBody = new okhttp3.FormBody.Builder().add("versionNumber", versionName)
                .add("versionType", "1")
                .build();
        //发起请求
        okhttp3.Request request = new okhttp3.Request.Builder().url(BaseApp.serverUrl("http://app.example/v4/version/getVersion"))
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // This runs on an OkHttp background thread, which is why the dialog below is shown
                // through runOnUiThread.
                String result = response.body().string();
                Log.d("MainActivity", "checkVersion onResponse: " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    JSONObject data = jsonObject.optJSONObject("data");
                    // A missing data object is replaced with an empty one, so the opt lookups fall
                    // back to their defaults instead of throwing.
                    if (data == null) {
                        data = new JSONObject();
                    }
                    forceUpdate = data.optInt("isForce");
                    final String versionUrl = data.optString("versionUrl");
                    // Each full-width full stop in the release notes becomes a line break in the
                    // dialog.
                    final String versionValue = data.optString("versionValue")
                            .replaceAll("。", "\n");
                    if (code == 200) {
                        //当前已是最新版本,如果存在已下载的安装文件，删除安装文件
                        deleteApkFile();
                    } else if (code == 206) {
                        //最新版本存在，通知用户更新
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                DialogUtils.UpdateTipCallback updateTipCallback = new DialogUtils.UpdateTipCallback() {
                                    @Override public void onCancel() {
                                    }

                                    // Starts UpdateService with the download URL and the app
                                    // name's string id.
                                    @Override public void onUpdate() {
                                        Intent updateIntent = new Intent(MainActivity.this,
                                                UpdateService.class);
                                        updateIntent.putExtra("titleId", R.string.app_name);
                                        updateIntent.putExtra("downloadurl", versionUrl);
                                        startService(updateIntent);
                                    }
                                };
                                DialogUtils.showUpdateTipDialog(MainActivity.this, versionValue,
                                        updateTipCallback, forceUpdate);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void deleteApkFile() {
        // Looks in the app/download folder under external storage for a file named after the
        // app_name string with an .apk extension.
        File file = new File(new File(android.os.Environment.getExternalStorageDirectory(), "app/download/"), getResources().getString(R.string.app_name) + ".apk");
        if (file.exists()) {
            file.delete();
        }
    }

    //MB(兆) B(字节)的转换
    private double toMegabytes(long bytes) {
        // Divides by 1048576 (2^20) and keeps two decimal places. US symbols guarantee a dot
        // separator, so Double.parseDouble reads the result on any device locale. For example,
        // 1572864 bytes gives "1.50", which parses to 1.5.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        return Double.parseDouble(df.format(bytes / 1048576D));
    }

    /**
     * Only the first call sets max and builds the dialog; later calls update progress only, so the
     * total stays at its first value.
     */
    private void showDownloadProgress(final int max, final int progress) {
        if (progressDialog == null) {
            progressDialog = new DownloadProgressDialog(this);
            // For a forced update, touches outside the dialog are ignored and the back and search
            // keys are consumed.
            if (forceUpdate == 1) {
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_SEARCH
                                || keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        return false;
                    }
                });
            }
            progressDialog.setTitle("美片");//设置对话框标题
            progressDialog.setMessage("新版美片正在下载中，请稍后...");//设置对话框内容
            progressDialog.setIcon(R.mipmap.garrotia_yuan);//设置对话框图标
            progressDialog.setProgressStyle(DownloadProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(progress);
            progressDialog.setMax(max);
            // Formats both numbers as whole megabytes, for example 6M/15M.
            progressDialog.setProgressNumberFormat("%1dM/%2dM");
            progressDialog.show();
        } else {
            progressDialog.setProgress(progress);
        }
    }

    /**
     * A fragment is added the first time it is shown; after that it is only hidden and shown, so
     * it keeps its state. commitAllowingStateLoss lets the commit go through even after state has
     * been saved.
     */
    private void switchFragment(Fragment from, Fragment to) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!to.isAdded()) {
            transaction.add(R.id.home_fragment_container, to)
                    .hide(from)
                    .show(to)
                    .commitAllowingStateLoss();
        } else {
            transaction.hide(from).show(to).commitAllowingStateLoss();
        }
    }

    //重新创建fragment
    private void resetFragments() {
        // Fragments are rebuilt from the current flags, but only the fragment at currentIndex is
        // added here; the others are added later by switchFragment. The caller must leave
        // currentIndex within the new list size.
        removeFragments();
        initFragments();
        initTabs();
        fragmentManager.beginTransaction()
                .add(R.id.home_fragment_container, fragments.get(currentIndex))
                .commitAllowingStateLoss();
        // Resets the selection on every tab, because initTabs rebuilt tabList and the old
        // selection may belong to a different index.
        for (int i = 0; i < tabList.size(); i++) {
            tabList.get(i).setSelected(i == currentIndex);
        }
    }

    private void removeFragments() {
        // Commits one transaction for each fragment.
        for (int i = 0; i < fragments.size(); i++) {
            fragmentManager.beginTransaction().remove(fragments.get(i)).commitAllowingStateLoss();
        }
    }

    /**
     * Also reloads the FragmentManager and the two flags that initTabs and onClick rely on.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        loginCamera = preferenceStore.getBoolean("loginCamera");
        loginStatus = preferenceStore.getBoolean("loginStatus");

        // Clears the old list first, so repeated rebuilds replace the entries instead of adding to
        // them.
        if (fragments.size() > 0) {
            fragments.clear();
        }

        fragments.add(new AllShotHomeFragment());//我要摄影
        if (loginCamera && loginStatus) {
            fragments.add(new CatchOrderListFragment());//摄影接单
            fragments.add(new CameraOrderListFragment());//摄影订单
        } else {
            fragments.add(new UserOrderListFragment());//我要下单
        }
        fragments.add(new SysRankFragment());//排行榜
        fragments.add(new MineFragment());//我的
    }

    private void initTabs() {
        tabList = new ArrayList<>();
        tabList.add(tabShot);
        // In the four-tab layout, the camera tab is hidden, so the visible tabs match tabList.
        if (loginCamera && loginStatus) {
            tabList.add(tabShotCamera);
            tabShotCamera.setVisibility(View.VISIBLE);
        } else {
            tabShotCamera.setVisibility(View.GONE);
        }
        tabList.add(tabOrder);
        tabList.add(tabRank);
        tabList.add(tabMine);
    }

    private void showFirstFragment() {
        // Adds only fragment 0 and marks tab 0 selected; the other fragments are added when they
        // are first selected.
        fragmentManager.beginTransaction()
                .add(R.id.home_fragment_container, fragments.get(0))
                .commitAllowingStateLoss();

        currentIndex = 0;
        tabList.get(0).setSelected(true);
    }

    //屏幕切屏
    public void selectTab(int index) {
        // Does nothing when the index is already current. Otherwise it updates the highlight, then
        // swaps the fragments, then stores the index, and this order matters because the first two
        // steps read the old index. For example, going from 0 to 3 hides fragment 0 and shows
        // fragment 3.
        if (currentIndex != index) {
            highlightTab(index);
            switchFragment(fragments.get(currentIndex), fragments.get(index));
            currentIndex = index;
        }
    }
}
