/*
 * Shows a list of photo packages, fetched through the API's getBirthdayPackage call, as swipeable
 * pages, and closes the screen when the outer layout is tapped. initViews creates an empty list
 * that the activity and its inner PagerAdapter share. loadTypes then fetches packages on an IO
 * thread, appends them to that list on the main thread and refreshes the pager, while a spinner
 * shows until the request ends. priceInfos holds one price-and-duration label per fetched package,
 * and swiping copies the matching label into selectedInfo. onDestroy dismisses the spinner if the
 * request is still running.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.TypeVpInfo;
import com.garrotia.www.config.MineMenuConstants;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class TypeDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @BindView(R.id.type_vp)
    ViewPager typeVp;
    @BindView(R.id.all_rl)
    RelativeLayout allRl;
    private Context context;
    private TypeDetailPagerAdapter pagerAdapter;
    /**
     * Shared with TypeDetailPagerAdapter, which counts and draws pages from this same list; any
     * change must be followed by notifyDataSetChanged, as the PagerAdapter contract requires.
     */
    private List<TypeVpInfo> typeVpInfos;
    private String selectedInfo = "";
    private List<String> priceInfos = new ArrayList<String>();
    /**
     * Kept so that onDestroy can dismiss the spinner if the activity closes before the request
     * ends.
     */
    private KProgressHUD progressHud;

    /**
     * Rebuilds priceInfos from scratch with one label per given package, in list order, so label i
     * belongs to package i of that list.
     */
    private void buildPriceInfos(List<TypeVpInfo> typeVpInfos) {
        if (priceInfos.size() > 0) {
            priceInfos.clear();
        }
        for (int i = 0; i < typeVpInfos.size(); i++) {
            // For example, a total price of 199 and a duration of 2 give "199元2小时".
            String s = typeVpInfos.get(i).getTotalPrice() + "元" + typeVpInfos.get(i).getShotDuration() + "小时";
            priceInfos.add(s);
        }
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_type_detail, null);
    }

    @Override
    public void initData() {
        loadTypes();
    }

    @Override
    public void initViews() {
        allRl.setOnClickListener(this);
        typeVp.setOnClickListener(this);
        context = this;
        typeVpInfos = new ArrayList<TypeVpInfo>();
        pagerAdapter = new TypeDetailPagerAdapter(this, typeVpInfos);
        typeVp.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so their views are not
        // rebuilt while swiping.
        typeVp.setOffscreenPageLimit(5);
        typeVp.addOnPageChangeListener(this);

    }

    public void loadTypes() {
        final KProgressHUD hud = KProgressHUD.create(TypeDetailActivity.this).
                setDimAmount(0.5f).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).show();
        progressHud = hud;

        RetrofitManager.getInstance().getApiService().getBirthdayPackage()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnTerminate(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        hud.dismiss();
                    }
                })
                .subscribe(new ProgressSubscriber(this) {
                    public void onResult(BaseResult baseResult) {
                        // Runs ProgressSubscriber's own onNext before this class handles the
                        // result.
                        super.onNext(baseResult);
                        // Only a code of 200 is used; any other result leaves the pages unchanged.
                        if (baseResult.getCode() == 200) {
                            List<TypeVpInfo> typeVpInfos = GsonUtils.fromJsonList(baseResult.getData().toString(), TypeVpInfo.class);
                            if (typeVpInfos.size() > 0) {
                                // The packages are appended to the shared list before
                                // notifyDataSetChanged, so getCount already sees the new size when
                                // the pager refreshes.
                                TypeDetailActivity.this.typeVpInfos.addAll(typeVpInfos);
                                pagerAdapter.notifyDataSetChanged();
                                // Built from this batch only; with a single load, page positions
                                // and label indexes match.
                                buildPriceInfos(typeVpInfos);
                            }
                        }
                    }

                    // Every emitted item is a BaseResult
                    @Override
                    public void onNext(Object o) {
                        onResult((BaseResult) o);
                    }
                });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == allRl) {
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (priceInfos.size() > 0 && typeVpInfos.size() > 0) {
            selectedInfo = priceInfos.get(position);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    class TypeDetailPagerAdapter extends PagerAdapter {

        // The adapter works on the activity's list directly
        public TypeDetailPagerAdapter(Context context, List<TypeVpInfo> typeVpInfos) {
            // Stores the passed list as the activity's field, so the adapter and the activity read
            // one and the same list.
            TypeDetailActivity.this.typeVpInfos = typeVpInfos;
        }

        @Override
        public int getCount() {
            return typeVpInfos.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so a page matches its key
            // only when they are the same object.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(TypeDetailActivity.this, R.layout.vp_choose_type, null);
            TextView priceT = (TextView) view.findViewById(R.id.price_detail_tv);
            TextView timeT = (TextView) view.findViewById(R.id.time_shot);
            TextView jingxT = (TextView) view.findViewById(R.id.jingx_shot);
            TextView yuanpT = (TextView) view.findViewById(R.id.yuanp_shot);
            ImageView redIV = (ImageView) view.findViewById(R.id.cake_type);
            TextView descrpt = (TextView) view.findViewById(R.id.type_detail);
            LinearLayout allLl = (LinearLayout) view.findViewById(R.id.all_ll);

            // Position indexes the shared list and the three MineMenuConstants arrays in step, so
            // each array needs at least getCount entries or the lookup throws
            // ArrayIndexOutOfBoundsException.
            TypeVpInfo typeVpInfo = typeVpInfos.get(position);

            priceT.setText(typeVpInfo.getTotalPrice());
            timeT.setText(typeVpInfo.getShotDuration() + "小时");
            jingxT.setText(typeVpInfo.getTruingCount() + "张");
            yuanpT.setText(typeVpInfo.getLeastShotCount() + "张");
            redIV.setImageResource(MineMenuConstants.redPacketImages[position]);
            descrpt.setText(MineMenuConstants.partyPackageDescriptions[position]);
            allLl.setBackgroundResource(MineMenuConstants.redPacketBackgrounds[position]);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // A spinner that is still showing when the activity is destroyed is dismissed here, so it
        // does not outlive its window.
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
        super.onDestroy();
    }
}
