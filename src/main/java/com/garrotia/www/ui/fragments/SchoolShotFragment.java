/*
 * Shows a city's campus-shot home: a pull-to-refresh list of past works, with a header holding
 * service-text parts, a horizontal strip of activity cards that snaps one card to the center, and
 * a rules link. loadSchoolData loads pages for the city id stored in preferences.
 * handleSchoolResult then fills the header, replaces the cards on page 1, appends or replaces past
 * works, advances pageIndex and sets lastPage, which the pull-up handler checks. EventBus messages
 * about location, city choice and title start reloads or store the header title. For a logged-in
 * user with no stored student id card, the shoot button runs a chain: card dialog, image picker
 * with a storage permission request, upload dialog, then a server update of the card.
 */
package com.garrotia.www.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;
import com.garrotia.www.adapter.ActivityCardAdapter;
import com.garrotia.www.adapter.ItemSpaceDecoration;
import com.garrotia.www.adapter2.SuixinPaiHolder;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.ActivitysBean;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.SchoolHomeInfo;
import com.garrotia.www.bean.SuixinPaiInfo;
import com.garrotia.www.bean.UserInfo;
import com.garrotia.www.bus.CodeMessage;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.dialog.MultiUploadDialog;
import com.garrotia.www.dialog.StudentIdCardDialog;
import com.garrotia.www.exlibs.citypicker.ui.CityPickerActivity;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ordertype.factory.OrderTypeFactory;
import com.garrotia.www.ui.activitys.PreLoginActivity;
import com.garrotia.www.ui.activitys.ShotPlanActivity;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.H5UrlBuilder;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.SerializationUtils;
import com.garrotia.www.utils.ToastUtils;
import com.qiniu.android.utils.AsyncRun;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 校园拍
 */

public class SchoolShotFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.birth_shot_refresh_lv)
    PullToRefreshListView mRefreshLv;
    @BindView(R.id.rightnow_shot_tv)
    TextView mRightNowShotTv;
    @BindView(R.id.location_ll_new_sxp)
    LinearLayout mLocation;
    @BindView(R.id.showlocal_tv_new_sxp)
    TextView mLocationTv;
    private SuixinPaiAdapter pastWorkAdapter;
    /**
     * Next page to request. A pull-down resets it to 1, and each page answered with code 200
     * increments it, so pull-up asks for the following page.
     */
    private int pageIndex = 1;
    private List<SuixinPaiInfo> pastWorks;
    private List<ActivitysBean> activities;
    private ActivityCardAdapter activityAdapter;
    /**
     * Passed to every row holder the adapter creates; onClick also uses the same 55 with
     * OrderTypeFactory and CodeMessage.
     */
    private int shotType = 55;
    private RecyclerView newFineRecycler;
    /**
     * Read once in initViews. onClick uses it to choose between resetting the order strategy and
     * checking for a student id card.
     */
    private boolean loginCamera;
    //头部布局
    private TextView priceTv;
    private TextView hourTv;
    private TextView truingPicTv;
    private TextView addPicTv;
    //规则
    private TextView readmeTv;
    private String title;
    private String titleText;
    private TextView fragmentTitleTv;
    private TextView newFineTitleTv;

    private ArrayList<String> selectedImagePaths;
    private List<String> selectedPhotoPaths;
    /**
     * File URIs of the picked student id card image. Each pick replaces them, they go to the
     * upload dialog, and the confirm button needs the list to be non-empty.
     */
    private List<Uri> selectedUris;
    private StudentIdCardDialog idCardDialog;
    /**
     * The '|'-separated parts of the header service text, kept so the rules link can build its
     * description from parts 1 and 2.
     */
    private String[] infoParts;
    private String cityId;
    /**
     * Set from the answer on code 200 and forced to true on code 300; while it is true, a pull-up
     * only ends the refresh.
     */
    private boolean lastPage;

    /**
     * The lists are made here, before any view exists, so the adapters built in initHeaderAndList
     * and initData can hold them and be refreshed in place.
     */
    public SchoolShotFragment() {
        pastWorks = new ArrayList<>();
        activities = new ArrayList<>();
        selectedImagePaths = new ArrayList<>();
        selectedUris = new ArrayList<>();
    }

    /**
     * Requests one page of the campus-shot home for the stored city and leaves all parsing to
     * handleSchoolResult. The pull-to-refresh view is closed on every path, including when no city
     * is stored.
     */
    private void loadSchoolData(final int page) {
        // The city id is read again on each load, so a city picked since the last load is used
        // without any further state.
        cityId = PreferenceStore.getInstance(context).getString("ucityId");
        if (TextUtils.isEmpty(cityId)) {
            // With no city, no request is made, but the refresh still has to be closed; that is
            // deferred through AsyncRun instead of being called directly.
            AsyncRun.run(new Runnable() {
                @Override
                public void run() {
                    mRefreshLv.onRefreshComplete();
                }
            });
            return;
        }
        Log.d("SchoolShotFragment", "getschooldata: cityId:" + cityId);
        // The request runs on the io scheduler and its callbacks run on the main thread, because
        // they touch views.
        RetrofitManager.getInstance().getApiService().listSchoolShotHome(cityId, page)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        BaseResult result = (BaseResult) o;
                        super.onNext(result);
                        // page is the value captured when the request was made, so a page-1 answer
                        // still replaces the lists even if pageIndex has moved on since.
                        handleSchoolResult(result, page);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mRefreshLv.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRefreshLv.onRefreshComplete();
                    }
                });
    }

    /**
     * The header and rules link are refreshed for every answer. List and paging state change only
     * for code 200, which updates and advances, or code 300, which marks the end.
     */
    private void handleSchoolResult(BaseResult result, int page) {
        Log.d("SchoolShotFragment", "getschoolhome: " + result.toString());
        // An answer without data (the end-of-list code may come so) leaves the header as it is.
        SchoolHomeInfo schoolHomeInfo = GsonUtils.fromJson(String.valueOf(result.getData()), SchoolHomeInfo.class);
        if (schoolHomeInfo != null) showHeaderInfo(schoolHomeInfo);
        // The rules link becomes visible on any answer, whatever its code.
        readmeTv.setVisibility(View.VISIBLE);

        int code = result.getCode();
        if (code == 200) {
            List<ActivitysBean> detailActivities = schoolHomeInfo.getActivitys();
            lastPage = result.isLastPage();
            // Activity cards come only with page 1, and later pages leave them alone. An empty
            // page 1 hides the strip and its title but keeps the old cards in the list.
            if (page == 1) {
                if (detailActivities.size() > 0) {
                    newFineTitleTv.setVisibility(View.VISIBLE);
                    newFineRecycler.setVisibility(View.VISIBLE);
                    if (activities.size() > 0) {
                        activities.clear();
                    }
                    activities.addAll(detailActivities);
                    activityAdapter.notifyDataSetChanged();
                } else {
                    newFineTitleTv.setVisibility(View.GONE);
                    newFineRecycler.setVisibility(View.GONE);
                }
            }

            List<SuixinPaiInfo> pastWorkList = schoolHomeInfo.getSchoolShotpastWork();
            // Later pages append past works and page 1 replaces them. Example: page 1 with 10
            // works and then page 2 with 10 gives 20 rows, and a pull-down afterwards brings the
            // list back to 10.
            if (pastWorkList.size() > 0) {
                if (page == 1 && pastWorks.size() > 0) {
                    pastWorks.clear();
                }
                pastWorks.addAll(pastWorkList);
                pastWorkAdapter.notifyDataSetChanged();
            } else if (page == 1) {
                // An empty first page clears, so a new city shows no works of the last one.
                pastWorks.clear();
                pastWorkAdapter.notifyDataSetChanged();
            }
            // Advanced only on code 200, so after any other code the next pull-up asks for the
            // same page again.
            pageIndex++;
        } else if (code == 300) {
            // Code 300 marks the end without touching the lists or pageIndex.
            lastPage = true;
        }
    }

    private void showHeaderInfo(SchoolHomeInfo schoolHomeInfo) {
        String firstImageServiceContent = schoolHomeInfo.getFirstImageServiceContent();
        // split takes a regular expression, so the '|' separator has to be escaped.
        infoParts = firstImageServiceContent.split("\\|");
        // Parts go to the four text views in order. With fewer than four parts, the index error is
        // caught after the earlier views have been set. Example: "a|b" fills price and hour, fails
        // at part 2, and leaves the other two views unchanged.
        try {
            priceTv.setText(infoParts[0]);
            hourTv.setText(infoParts[1]);
            truingPicTv.setText(infoParts[2]);
            addPicTv.setText(infoParts[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the uploaded card's name to the server while showing progress. On code 200 it stores
     * the returned user data through SerializationUtils and dismisses the id card dialog;
     * otherwise it shows the server's message.
     */
    private void verifyStudentId(String studentIdUrl) {
        RetrofitManager.getInstance().getApiService().updateStudentIdCard(studentIdUrl)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        UserInfo mainInfo = (UserInfo) o;
                        super.onNext(mainInfo);
                        if (mainInfo.getCode() == 200) {
                            SerializationUtils.serialize(mainInfo.getData());
                            ToastUtils.showToast(context, "");
                            idCardDialog.dismiss();
                        } else {
                            ToastUtils.showToast(context, mainInfo.getMessage());
                        }
                    }
                });
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public View createView() {
        return View.inflate(context, R.layout.fragment_schoolshot, null);
    }

    @Override
    public void initViews() {
        loginCamera = PreferenceStore.getInstance(context).getBoolean("loginCamera");
        if (loginCamera) {
            // Users with loginCamera stored see the sponsor-shot label on the shoot button.
            mRightNowShotTv.setText(R.string.sponsor_shot);
        }
        // initHeaderAndList is the only place readmeTv, fragmentTitleTv and the card strip are
        // assigned, and initData uses them, so initData must run after this.
        initHeaderAndList();
    }

    private void initHeaderAndList() {
        View headerView = View.inflate(context, R.layout.header_schoolshot, null);
        priceTv = (TextView) headerView.findViewById(R.id.price_tv);
        hourTv = (TextView) headerView.findViewById(R.id.hour_tv);
        truingPicTv = (TextView) headerView.findViewById(R.id.truing_pic_tv);
        addPicTv = (TextView) headerView.findViewById(R.id.addpic_tv);
        readmeTv = (TextView) headerView.findViewById(R.id.readme_tv);
        fragmentTitleTv = (TextView) headerView.findViewById(R.id.fragment_title_tv);
        newFineTitleTv = (TextView) headerView.findViewById(R.id.title1_new_fine_tv);
        newFineRecycler = (RecyclerView) headerView.findViewById(R.id.pager_new_fine);
        // The header goes into the inner ListView here, while initData sets the adapter later;
        // older ListView versions accept a header only before an adapter is set.
        mRefreshLv.getRefreshableView().addHeaderView(headerView);
        activityAdapter = new ActivityCardAdapter(context, activities);
        newFineRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        newFineRecycler.setAdapter(activityAdapter);
        newFineRecycler.addItemDecoration(new ItemSpaceDecoration(context, 0));
        // After a user drag, snaps the activity strip so that one card sits centered on the
        // screen.
        newFineRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // A drag (state 1, SCROLL_STATE_DRAGGING) sets this flag and idle (state 0) consumes
            // it. The smooth scroll this listener starts also ends at idle, and the flag keeps
            // that from snapping again and again.
            private boolean userScrolled = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == 1) {
                    userScrolled = true;
                }
                if (newState == 0) {
                    if (!userScrolled) {
                        return;
                    }
                    userScrolled = false;

                    LinearLayoutManager llm2 = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //第一个可见的项
                    int firstItem = llm2.findFirstVisibleItemPosition();
                    //最后一个可见的项
                    int lastItem = llm2.findLastVisibleItemPosition();
                    Log.d("SchoolShotFragment", "onScrollStateChanged: firstPos = " + firstItem + "    lastPos = " + lastItem);

                    int width = AppUtils.getScreenWidth((Activity) context);
                    //第一个可见项
                    View visibleView = llm2.findViewByPosition(firstItem);
                    if (visibleView != null) {
                        int right = visibleView.getRight();
                        // Picks which card to center. If the first visible card's right edge, plus
                        // 10 px of slack, lies past mid-screen, that card is centered; otherwise
                        // the next one is.
                        if (right + 10 > width / 2) {
                            // Example: screen width 1080, card width 800, right edge 700. The
                            // margin is (1080-800)/2 = 140, so dx = 1080 - 140 - 700 = 240, and
                            // scrolling by -240 moves the right edge to 940, so the card spans 140
                            // to 940.
                            int dx = width - (width - visibleView.getWidth()) / 2 - right;
                            newFineRecycler.smoothScrollBy(-dx, 0);
                        } else {
                            //第二个可见项
                            View nextVisibleView = llm2.findViewByPosition(firstItem + 1);
                            if (nextVisibleView != null) {
                                // Example: right edge 300 and a next card 800 wide on a 1080
                                // screen give dx = 300 - 140 = 160, so the content moves 160 px
                                // left and x = 300 lands on the 140 margin.
                                int dx = right - (width - nextVisibleView.getWidth()) / 2;
                                newFineRecycler.smoothScrollBy(dx, 0);
                            }
                        }
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
    }

    @Override
    public void initData() {
        mRightNowShotTv.setOnClickListener(this);
        mLocation.setOnClickListener(this);
        readmeTv.setOnClickListener(this);
        readmeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        pastWorkAdapter = new SuixinPaiAdapter(pastWorks);
        mRefreshLv.setAdapter(pastWorkAdapter);

        // OnRefreshListener2 gives separate pull-down and pull-up callbacks. Pull-down restarts at
        // page 1, and pull-up asks for pageIndex unless lastPage is set.
        mRefreshLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                loadSchoolData(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // At the end of the list, a pull-up only shows a toast and closes the refresh
                // through AsyncRun, without sending a request.
                if (lastPage) {
                    ToastUtils.showToast(context, "");
                    AsyncRun.run(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLv.onRefreshComplete();
                        }
                    });
                    return;
                }
                loadSchoolData(pageIndex);
            }
        });

        // A stored nonzero systemLocationSuccess means a location is already known, so the city
        // name is shown and the first load starts at once; otherwise loading waits for an event.
        if (PreferenceStore.getInstance(context).getInt("systemLocationSuccess") != 0) {
            updateLocationText();
            refreshList();
        }
        // title comes from event 46, and sticky delivery lets a message posted earlier reach this
        // fragment. It needs at least two '|'-separated parts, which are joined into the header
        // title.
        if (!TextUtils.isEmpty(title)) {
            String[] split = title.split("\\|");
            titleText = split[0] + "" + split[1];
            fragmentTitleTv.setText(titleText);
        }
    }

    private void updateLocationText() {
        // Shows the stored ucityName, or empty text when none is stored.
        String cityName = PreferenceStore.getInstance(context).getString("ucityName");
        if (TextUtils.isEmpty(cityName)) {
            mLocationTv.setText("");
            return;
        }
        mLocationTv.setText(cityName);
    }

    private void refreshList() {
        // The mode is set to pull-from-start before setRefreshing, so the refresh it starts counts
        // as a pull-down and reaches onPullDownToRefresh, which reloads page 1.
        mRefreshLv.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshLv.setRefreshing();
    }

    /**
     * First step of the student id card chain: this dialog collects one image and hands it on to
     * the upload dialog.
     */
    private void showIdCardDialog() {
        idCardDialog = new StudentIdCardDialog(context);
        idCardDialog.show();
        // The dialog can't be cancelled from outside. Only its own cancel path closes it, and that
        // path clears the picked URIs.
        idCardDialog.setCancelable(false);

        idCardDialog.setListener(new StudentIdCardDialog.Listener() {
            @Override
            public void onConfirm() {
                if (selectedUris == null) {
                    ToastUtils.showToast(context, "请上传一张本人学生证");
                    return;
                }
                // Confirm moves on only once an image has been picked. It then closes this dialog
                // and opens the upload dialog for selectedUris.
                if (selectedUris.size() > 0) {
                    idCardDialog.dismiss();
                    SchoolShotFragment.this.showPhotoSelectDialog();
                } else {
                    ToastUtils.showToast(context, "请上传一张本人学生证");
                }
            }

            @Override
            public void onIdCardClick() {
                pickImages();
            }

            @Override
            public void onCancel() {
                // Cancelling drops the picked card, so the next opening starts with none.
                if (selectedUris.size() > 0) {
                    selectedUris.clear();
                }
                idCardDialog.dismiss();
            }
        });
    }

    private void pickImages() {
        // From JELLY_BEAN on, READ_EXTERNAL_STORAGE is checked first. Without the grant, a request
        // with code 101 is made, and onRequestPermissionsResult calls this method again once it is
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            requestPermissionWithRationale(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale), 101);
        } else {
            me.nereo.multi_image_selector.MultiImageSelector selector = me.nereo.multi_image_selector.MultiImageSelector.create(context);
            // Camera option, a limit of one image, and a result returned to onActivityResult under
            // request code 2.
            selector.showCamera(true);
            selector.count(1);
            selector.multi();
            selector.origin(selectedImagePaths);
            selector.b(3);
            selector.start(this, 2);
        }
    }

    private void requestPermissionWithRationale(final String permission, String rationale, final int requestCode) {
        // When the system says a rationale should be shown, a dialog explains it first and asks
        // for the permission only from its OK button; its cancel button asks for nothing.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 101:
                // Only a grant of the first permission opens the picker again; a denial ends the
                // flow without a message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImages();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 2 counts; a cancelled pick leaves the dialog image and
        // selectedUris unchanged.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            selectedPhotoPaths = data.getStringArrayListExtra("select_result");
            idCardDialog.setIdCardImage(selectedPhotoPaths.get(0));
            // A new pick replaces the card picked before, so only the one shown is uploaded.
            selectedUris.clear();
            for (String path : selectedPhotoPaths) {
                File file = new File(path);
                Uri uri = Uri.fromFile(file);
                selectedUris.add(uri);
            }
        }
    }

    private void showPhotoSelectDialog() {
        // The upload dialog gets the same list of picked URIs that the confirm button checked.
        final MultiUploadDialog uploadDialog = new MultiUploadDialog(getActivity(), selectedUris);
        uploadDialog.show();
        uploadDialog.setListener(new MultiUploadDialog.Listener() {
            @Override
            public void onAllUploaded(String[] picNames) {
                // Only the first uploaded name is passed on; a null or empty result leaves the
                // dialog open.
                if (picNames != null && picNames.length > 0) {
                    uploadDialog.dismiss();
                    verifyStudentId(picNames[0]);
                }
            }
        });
    }

    /**
     * Sticky delivery hands over the last posted EventMessage when the fragment registers, as well
     * as those posted later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage message) {
        if (message.getType() == 29) {
            //系统定位成功
            refreshList();
            updateLocationText();
            pageIndex = 1;
            Log.d("SchoolShotFragment", "onEvent:LocationSuccuss11111 ");
        } else if (message.getType() == 1) {
            //城市选择成功
            Log.d("SchoolShotFragment", "onEvent: CityEvent222222" + this.toString());
            updateLocationText();
            refreshList();
        } else if (message.getType() == 35) {
            // Type 35 updates the city text and shows a location-failure toast, but starts no
            // reload.
            updateLocationText();
            ToastUtils.showErrorToast(context, "定位失败,请手动定位");
        } else if (message.getType() == 48) {
            Bundle data = message.getData();
            int position = data.getInt("position");
            // Type 48 reloads only when its bundle's position is 1.
            if (position == 1) {
                refreshList();
                updateLocationText();
                pageIndex = 1;
            }
        } else if (message.getType() == 46) {
            Bundle data = message.getData();
            // Type 46 only stores the title; the header shows it when initData runs.
            title = data.getString("title");
        }
    }

    @Override
    public void onClick(View v) {
        if (mRightNowShotTv == v) {
            boolean loginStatus = PreferenceStore.getInstance(context).getBoolean("loginStatus");
            if (!loginStatus) {
                NavigationUtils.startActivity(context, PreLoginActivity.class);
            } else {
                // Users with loginCamera stored only reset the strategy for order type 55. All
                // others need a stored student id card before going on to the shot plan screen.
                if (loginCamera) {
                    new OrderTypeFactory(55).getStrategy().reset();
                } else {
                    String studentIdCard = AppUtils.getStudentIdCard(context);
                    if (TextUtils.isEmpty(studentIdCard)) {
                        showIdCardDialog();
                    } else {
                        // Posted sticky, so the message stays available to subscribers that
                        // register after this call.
                        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new CodeMessage(55, ""));
                        NavigationUtils.startActivity(context, ShotPlanActivity.class);
                    }
                }
            }
        } else if (v == mLocation) {
            Intent intent = new Intent(context, CityPickerActivity.class);
            //跳转到城市选择页面需要加标识
            intent.putExtra("type", "user");
            startActivity(intent);
        } else if (v == readmeTv) {
            String url1 = H5UrlBuilder.buildUrl("", 9);
            String title = "光影校园拍的秘密";
            // The description joins titleText with header parts 1 and 2. Each part is guarded by a
            // length check, so a short header text simply leaves it out.
            String desc = titleText + "" + (infoParts.length > 1 ? infoParts[1] : "") + "" + (infoParts.length > 2 ? infoParts[2] : "") + "";
            NavigationUtils.openWebPage(context, url1, title, desc, 3);
        }
    }

    /**
     * List adapter over pastWorks, which handleSchoolResult fills; each row holder gets the
     * context and shotType.
     */
    private class SuixinPaiAdapter extends BaseListAdapter<SuixinPaiInfo> {
        public SuixinPaiAdapter(List<SuixinPaiInfo> data) {
            super(data);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            return new SuixinPaiHolder(context, shotType);
        }
    }

}
