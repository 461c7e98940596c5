/*
 * Shows a paged pull-to-refresh list of albums in one of three forms, under a header with shooting
 * totals. initViews adds the header and gives one AlbumAdapter the three backing lists. initData
 * picks the user and showType from the intent or the logged-in account, loads the totals and
 * starts a refresh. Pull-down resets pageIndex to 1 and pull-up asks for the current pageIndex,
 * with showType choosing the request; the handlers fill their list in place, set the adapter mode
 * to 0, 1 or 2 and advance pageIndex. The lastPage flag, set from the responses, stops further
 * pull-up loads.
 */
package com.garrotia.www.ui.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;
import com.garrotia.www.adapter.AlbumAdapter;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.AbAlbumInfo;
import com.garrotia.www.bean.AlbumBackInfo;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.CameraOrderListTop;
import com.garrotia.www.bean.NewAlbumInfo;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ToastUtils;
import com.qiniu.android.utils.AsyncRun;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;

public class AlbumActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.back_iv)
    RelativeLayout backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.complete_tv)
    TextView completeTv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.title_line)
    View titleLine;
    @BindView(R.id.list_lv_album)
    PullToRefreshListView listLvAlbum;

    /**
     * Read from the intent extra totalWorks with default 0; in this class it is only logged.
     */
    private int totalWorks;
    private AlbumAdapter albumAdapter;
    /**
     * Next page to request. Pull-down sets it to 1 and each successful handler adds one: once page
     * 1 has loaded it is 2, so the next pull-up asks for page 2.
     */
    private int pageIndex = 1;
    private List<NewAlbumInfo> newAlbumList;
    /**
     * "1" selects the user album list and "2" the AB album list. Any other value, including the
     * "0" set for the user's own account, selects the new album list.
     */
    private String showType;
    private String userId;
    /**
     * These lists are handed to the adapter in initViews, so the handlers change them in place
     * with clear and addAll; assigning a new list would leave the adapter holding the old one.
     */
    private List<AlbumBackInfo> albumBackList = new ArrayList<>();
    private List<AbAlbumInfo.DataBean> abAlbumList = new ArrayList<>();
    /**
     * When true, pull-up makes no request and only shows a toast and closes the refresh indicator.
     */
    private boolean lastPage;
    private TextView totalNumView;


    /**
     * 获取用户新的相册列表
     */
    private void loadAlbumList(final int pageIndex) {
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // handler can touch the list and adapter directly. Both onError and onCompleted end the
        // refresh animation.
        RetrofitManager.getInstance().getApiService().getAlbum(pageIndex)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber<BaseResult>() {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        super.onNext(baseResult);

                        // The requested page comes from the captured parameter, not the field, and
                        // tells the handler whether to replace the list or append to it.
                        handleNewAlbumData(baseResult, pageIndex);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        listLvAlbum.onRefreshComplete();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        listLvAlbum.onRefreshComplete();
                    }
                });
    }

    private void handleListData(BaseResult baseResult, final int pageIndex) {
        Log.d("AlbumActivity", "handleListData: " + baseResult.toString());
        int code = baseResult.getCode();
        // lastPage is read before the code is checked, so a non-200 response also updates it.
        lastPage = baseResult.isLastPage();
        if (code == 200) {
            // getData() is turned into text with toString and parsed as a JSON list of
            // AlbumBackInfo.
            List<AlbumBackInfo> datas = GsonUtils.fromJsonList(baseResult.getData().toString(), AlbumBackInfo.class);
            // On page 1 the list is replaced, but only entries from index 5 on are kept. With 8
            // entries, indexes 5 to 7 (three items) remain; with 5 or fewer the list stays empty.
            // Later pages are appended whole.
            if (pageIndex == 1) {
                if (albumBackList.size() > 0) {
                    albumBackList.clear();
                }
                if (datas.size() > 5) {
                    albumBackList.addAll(datas.subList(5,datas.size()));
                }
            } else {
                albumBackList.addAll(datas);
            }

            // In this class mode 1 goes with albumBackList, mode 0 with newAlbumList and mode 2
            // with abAlbumList.
            albumAdapter.setMode(1);
            albumAdapter.notifyDataSetChanged();
            this.pageIndex++;
        } else if (code == 300) {
            ToastUtils.showToast(this, baseResult.getMessage());
        }
    }

    /**
     * Loads one page of userId's albums; it is used when showType is "1".
     */
    private void loadUserAlbums(final int pageIndex) {
        RetrofitManager.getInstance().getApiService().getAlbumByUserId(userId, pageIndex)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber<BaseResult>() {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);

                        handleListData(result, pageIndex);
                    }

                    @Override
                    public void onCompleted() {
                        listLvAlbum.onRefreshComplete();
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listLvAlbum.onRefreshComplete();
                        super.onError(e);
                    }
                });
    }

    /**
     * Only a 200 response changes anything; otherwise lastPage, the list and pageIndex stay as
     * they were. Unlike the other two handlers, page 1 keeps every returned entry here.
     */
    private void handleNewAlbumData(BaseResult res, int pageIndex) {
        if (res.getCode() == 200) {
            this.lastPage = res.isLastPage();
            if (pageIndex == 1&&newAlbumList.size()>0){
                newAlbumList.clear();
            }
            List<NewAlbumInfo> datas = GsonUtils.fromJsonList(res.getData().toString(), NewAlbumInfo.class);
            newAlbumList.addAll(datas);

            albumAdapter.setMode(0);
            albumAdapter.notifyDataSetChanged();
            this.pageIndex++;
        }
    }

    /**
     * 获取AB相册列表
     */
    private void loadAbAlbum(final int pageIndex) {
        // This request uses a Retrofit Callback instead of an Observable. On Android its callbacks
        // arrive on the main thread, and both end the refresh animation before any data is
        // handled.
        RetrofitManager.getInstance()
                .getApiService().getAbAlbum(userId, pageIndex)
                .enqueue(new Callback<AbAlbumInfo>() {
                    @Override
                    public void onFailure(Call<AbAlbumInfo> call, Throwable t) {
                        listLvAlbum.onRefreshComplete();
                        Log.e("AlbumActivity", " getABAlbum onFailure: ", t);
                        ErrorHelper.handleError(t);
                    }

                    @Override
                    public void onResponse(Call<AbAlbumInfo> call, Response<AbAlbumInfo> response) {
                        listLvAlbum.onRefreshComplete();
                        handleAbData(response, pageIndex);
                    }
                });
    }

    //处理AB相册列表数据
    private void handleAbData(Response<AbAlbumInfo> response, int pageIndex) {
        // A null body, as Retrofit gives for a non-2xx response, is logged and ignored, which
        // leaves lastPage and pageIndex unchanged.
        AbAlbumInfo info = response.body();
        if (info == null) {
            Log.e("AlbumActivity", "handleData: ", new Throwable("info is null"));
            return;
        }
        // The code arrives as a string, and a non-numeric value makes parseInt throw
        // NumberFormatException.
        int code = Integer.parseInt(info.getCode());
        if (code == 200) {

            lastPage = info.isLastPage();

            List<AbAlbumInfo.DataBean> datas = info.getData();

            // Page 1 follows the same rule as handleListData: entries before index 5 are skipped.
            if (pageIndex == 1) {
                if (abAlbumList.size() > 0) {
                    abAlbumList.clear();
                }
                if (datas.size() > 5){
                    abAlbumList.addAll(datas.subList(5,datas.size()));
                }
            } else {
                abAlbumList.addAll(datas);
            }
            albumAdapter.setMode(2);
            albumAdapter.notifyDataSetChanged();
            this.pageIndex++;
        } else {
            ToastUtils.showToast(this, info.getMessage());
        }
    }

    /**
     * Fills the header total for the user's own account when loginCamera is false. For example, 3
     * orders and 120 photos give "您总计拍摄过3套 · 120张照片".
     */
    private void loadOrderStats() {
        RetrofitManager.getInstance().getApiService().getOrderSummary()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber<BaseResult>() {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        super.onNext(baseResult);

                        if (baseResult.getCode() == 200) {
                            CameraOrderListTop info = GsonUtils.fromJson(baseResult.getData().toString(),
                                    CameraOrderListTop.class);
                            totalNumView.setText("您总计拍摄过" + info.getOrderCount() + "套 · " + info.getPhotoCount() + "张照片");
                        } else {
                            ToastUtils.showToast(AlbumActivity.this, baseResult.getMessage());
                        }
                    }
                });
    }

    /**
     * Works like loadOrderStats but uses the photographer summary of userId, with the text in the
     * form "共计N套 · M张精修片". userId must parse as an int, otherwise parseInt throws before any
     * request is made.
     */
    private void loadRetouchStats() {
        RetrofitManager.getInstance()
                .getApiService().getPhotographerOrderSummary(Integer.parseInt(userId))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber<BaseResult>() {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        super.onNext(baseResult);
                        if (baseResult.getCode() == 200) {
                            CameraOrderListTop info = GsonUtils.fromJson(baseResult.getData().toString(),
                                    CameraOrderListTop.class);
                            totalNumView.setText("共计" + info.getOrderCount() + "套 · " + info.getPhotoCount() + "张精修片");
                        } else {
                            ToastUtils.showToast(AlbumActivity.this, baseResult.getMessage());
                        }
                    }
                });
    }

    private void initHeaderView() {
        // The header is inflated without a parent and added to the inner ListView. totalNumView is
        // set here, so this must run before either stats request can complete.
        View headerView = View.inflate(this, R.layout.header_album, null);
        totalNumView = (TextView) headerView.findViewById(R.id.total_num);
        listLvAlbum.getRefreshableView().addHeaderView(headerView);
    }


    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_album, null);
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        String userId = intent.getStringExtra("userId");
        String showTypeStr = intent.getStringExtra("showType");
        totalWorks = intent.getIntExtra("totalWorks", 0);

        Log.d("AlbumActivity", "initData: userId : " + userId + "-----showtypestr：" + showTypeStr + "------totalworks:" + totalWorks);

        // With both extras present, the screen shows another user's albums with downloads hidden.
        // Otherwise it shows the logged-in user's own albums with showType "0".
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(showTypeStr)) {
            this.userId = userId;
            this.showType = showTypeStr;

            // albumAdapter is created in initViews, so this method needs initViews to have run
            // first.
            albumAdapter.setHideDownload(true);

            loadRetouchStats();
        } else {
            // loginCamera chooses the photographer totals for the user's own id instead of the
            // order totals.
            boolean loginCamera = PreferenceStore.getInstance(this).getBoolean("loginCamera");
            this.userId = AppUtils.getUserId(this) + "";
            this.showType = "0";
            if (loginCamera) {
                loadRetouchStats();
            } else {
                loadOrderStats();
            }
        }

        // Setting the current mode to pull-from-start makes the programmatic refresh act as a
        // pull-down, which calls onPullDownToRefresh and loads page 1.
        listLvAlbum.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listLvAlbum.setRefreshing();
    }

    @Override
    public void initViews() {
        initHeaderView();

        // This list must exist before the adapter is built, because the adapter receives this
        // reference.
        newAlbumList = new ArrayList<NewAlbumInfo>();
        backIv.setOnClickListener(this);
        titleTv.setVisibility(View.GONE);
        titleLine.setVisibility(View.GONE);
        completeTv.setVisibility(View.INVISIBLE);
        shareIv.setVisibility(View.INVISIBLE);
        albumAdapter = new AlbumAdapter(this, newAlbumList, albumBackList, abAlbumList);
        listLvAlbum.setAdapter(albumAdapter);
        listLvAlbum.setOnRefreshListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_iv:
                finish();
                break;
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Setting pageIndex to 1 makes the handler replace its list instead of appending.
        pageIndex = 1;
        if (TextUtils.equals(showType, "1")) {
            loadUserAlbums(pageIndex);
        } else if (TextUtils.equals(showType, "2")) {
            loadAbAlbum(pageIndex);
        } else {
            loadAlbumList(pageIndex);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (lastPage) {
            ToastUtils.showToast(this, "没有更多啦");
            // No request is made here, so the refresh indicator is closed through AsyncRun.run
            // rather than directly inside this callback.
            AsyncRun.run(new Runnable() {
                @Override
                public void run() {
                    listLvAlbum.onRefreshComplete();
                }
            });
        } else {
            if (TextUtils.equals(showType, "1")) {
                loadUserAlbums(pageIndex);
            } else if (TextUtils.equals(showType, "2")) {
                loadAbAlbum(pageIndex);
            } else {
                loadAlbumList(pageIndex);
            }
        }
    }
}
