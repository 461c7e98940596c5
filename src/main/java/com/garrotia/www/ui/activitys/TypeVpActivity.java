/*
 * Lets the user pick one photo package from a swipeable list and reports the choice back through
 * EventBus. A sticky CountHolder event sets orderType. initViews sets up the shared list and the
 * pager, and initData narrows orderType to a default code of its group and calls the matching load
 * method. Each load fetches packages on an IO thread; on a 200 code, handleResult appends them,
 * refreshes the pager and rebuilds priceInfos. Swiping updates selectedInfo, orderType and the
 * button text, and tapping the button posts event 44 with the chosen label and order type, then
 * finishes.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.R;
import com.garrotia.www.adapter.WeddingVpAdapter;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.TypeVpWeddingInfo;
import com.garrotia.www.bus.CountHolder;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.config.OrderTypes;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

public class TypeVpActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.choose_sys_tv)
    TextView chooseSysTv;
    @BindView(R.id.type_vp)
    ViewPager typeVp;
    @BindView(R.id.pyq_tv)
    TextView pyqTv;
    private Context context;
    private WeddingVpAdapter adapter;
    private List<TypeVpWeddingInfo> weddingInfos;
    private String selectedInfo = "";
    private int addressId = 0;
    private List<String> priceInfos = new ArrayList<String>();
    private int orderType = 0;
    /**
     * True only while the last page of a list in the isWeddingType group is selected; it turns the
     * choose button into a call action.
     */
    private boolean contactMode = false;

    // Display name for an order type code
    private String getTypeName(int orderType2) {
        // Codes not listed map to the empty string, so the label then ends right after "元". For
        // example, 96 gives "双机位专业档" and 40 gives "".
        String typeStr = "";
        switch (orderType2) {
            case 31:
                typeStr = "生日拍";
                break;
            case 32:
                typeStr = "生日拍";
                break;
            case 33:
                typeStr = "生日拍";
                break;
            case 35:
                typeStr = "生日拍";
                break;
            case 39:
                typeStr = "生日拍";
                break;
            case 95:
                typeStr = "单机位专业档";
                break;
            case 96:
                typeStr = "双机位专业档";
                break;
            case 97:
                typeStr = "双机位总监档";
                break;
            case 91:
                typeStr = "自由版";
                break;
            case 92:
                typeStr = "稳健版";
                break;
            case 93:
                typeStr = "轻奢版";
                break;
            case 62:
                typeStr = "活动拍";
                break;
            case 63:
                typeStr = "活动拍";
                break;
            case 64:
                typeStr = "活动拍";
                break;
            case 65:
                typeStr = "活动拍";
                break;
            case 55:
                typeStr = "校园拍";
                break;
            case 56:
                typeStr = "校园拍";
                break;
            case 57:
                typeStr = "校园拍";
                break;
        }
        return typeStr;
    }

    /**
     * Expects initViews to have created weddingInfos and adapter; the list is appended to, not
     * replaced.
     */
    private void handleResult(BaseResult baseResult) {
        List<TypeVpWeddingInfo> typeVpInfos = GsonUtils.fromJsonList(baseResult.getData().toString(), TypeVpWeddingInfo.class);
        if (typeVpInfos.size() > 0) {
            weddingInfos.addAll(typeVpInfos);
            adapter.notifyDataSetChanged();

            // The first package's total price must be an integer string, or parseInt throws
            // NumberFormatException; the button shows page 0's price until a swipe selects another
            // page.
            int price = Integer.parseInt(typeVpInfos.get(0).getTotalPrice());
            // R.string.choosebirthtypestr must hold an integer placeholder, because price is
            // passed as an int.
            chooseSysTv.setText(String.format(getString(R.string.choosebirthtypestr), price));

            // Built from this batch only, so label i belongs to package i of the response.
            buildPriceInfos(typeVpInfos);
        }
    }

    private void buildPriceInfos(List<TypeVpWeddingInfo> typeVpInfos) {
        if (priceInfos.size() > 0) {
            priceInfos.clear();
        }

        // Labels are built only when orderType belongs to one of these five groups; otherwise
        // priceInfos stays empty and the button later posts an empty label.
        if (OrderTypes.isBirthShotType(orderType) || OrderTypes.isWeddingPhotoType(orderType) ||
                OrderTypes.isWeddingType(orderType) || OrderTypes.isActivityShotType(orderType)
                || OrderTypes.isSchoolShotType(orderType)) {
            for (int i = 0; i < typeVpInfos.size(); i++) {
                int orderType2 = Integer.parseInt(typeVpInfos.get(i).getOrderType());
                // For example, a package with total price 2999 and order type 96 gives
                // "2999元双机位专业档".
                String s = typeVpInfos.get(i).getTotalPrice() + "元" + getTypeName(orderType2);
                priceInfos.add(s);
            }
        }
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_type_vp, null);
    }

    @Override
    public void initData() {
        chooseSysTv.setOnClickListener(this);
        back.setOnClickListener(this);

        // Whatever code the sticky event supplied is replaced by one fixed code of its group; for
        // example, any code that isBirthShotType accepts becomes 32. If no group matches, nothing
        // is loaded.
        if (OrderTypes.isBirthShotType(orderType)) {
            orderType = 32;
            loadBirthdayTypes();
        } else if (OrderTypes.isWeddingPhotoType(orderType)) {
            orderType = 91;
            loadFreeTypes();
        } else if (OrderTypes.isWeddingType(orderType)) {
            orderType = 96;
            loadProfessionalTypes();
        } else if (OrderTypes.isActivityShotType(orderType)) {
            orderType = 65;
            loadActivityTypes();
        } else if (OrderTypes.isSchoolShotType(orderType)) {
            orderType = 55;
            loadCampusTypes();
        }
    }

    @Override
    public void initViews() {
        context = this;

        // Only the isBirthShotType group shows pyqTv; the other known groups hide it, and an
        // unknown orderType leaves its layout visibility as it is.
        if (OrderTypes.isBirthShotType(orderType)) {
            pyqTv.setVisibility(View.VISIBLE);
        } else if (OrderTypes.isWeddingPhotoType(orderType) || OrderTypes.isWeddingType(orderType) ||
                OrderTypes.isActivityShotType(orderType) || OrderTypes.isSchoolShotType(orderType)) {
            pyqTv.setVisibility(View.GONE);
        }

        weddingInfos = new ArrayList<TypeVpWeddingInfo>();
        adapter = new WeddingVpAdapter(this, weddingInfos);
        typeVp.setAdapter(adapter);
        typeVp.setOffscreenPageLimit(5);
        typeVp.addOnPageChangeListener(this);

    }

    /**
     * The five load methods differ only in the API call. Each one ignores results whose code is
     * not 200 and hands the rest to handleResult on the main thread.
     */
    public void loadBirthdayTypes() {
        RetrofitManager.getInstance().getApiService().getBirthdayPackage()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(this) {
                    public void onResult(BaseResult baseResult) {
                        // Runs ProgressSubscriber's own onNext before the result is handled.
                        super.onNext(baseResult);
                        if (baseResult.getCode() == 200) {
                            TypeVpActivity.this.handleResult(baseResult);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Every item is cast to BaseResult, so the API call must emit BaseResult
                        // objects, or a ClassCastException follows.
                        onResult((BaseResult) o);
                    }
                });
    }

    public void loadFreeTypes() {
        RetrofitManager.getInstance().getApiService().getWeddingPhotoPackage()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(this) {
                    public void onResult(BaseResult baseResult) {
                        super.onNext(baseResult);
                        if (baseResult.getCode() == 200) {
                            TypeVpActivity.this.handleResult(baseResult);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((BaseResult) o);
                    }
                });
    }

    public void loadProfessionalTypes() {
        RetrofitManager.getInstance().getApiService().getWeddingActivityPackage()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(this) {
                    public void onResult(BaseResult baseResult) {
                        super.onNext(baseResult);
                        if (baseResult.getCode() == 200) {
                            TypeVpActivity.this.handleResult(baseResult);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((BaseResult) o);
                    }
                });
    }

    public void loadActivityTypes() {
        RetrofitManager.getInstance().getApiService().getActivityPackage()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(this) {
                    public void onResult(BaseResult baseResult) {
                        super.onNext(baseResult);
                        if (baseResult.getCode() == 200) {
                            TypeVpActivity.this.handleResult(baseResult);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((BaseResult) o);
                    }
                });
    }

    public void loadCampusTypes() {
        RetrofitManager.getInstance().getApiService().getSchoolShotPackage()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(this) {
                    public void onResult(BaseResult baseResult) {
                        super.onNext(baseResult);
                        if (baseResult.getCode() == 200) {
                            TypeVpActivity.this.handleResult(baseResult);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((BaseResult) o);
                    }
                });
    }


    @Override
    public void onClick(View v) {
        if (v == chooseSysTv) {
            // contactMode is set only for the isWeddingType group, on its last page; there the
            // button opens a call dialog instead of confirming.
            if (contactMode && OrderTypes.isWeddingType(orderType)) {
                DialogUtils.showCallDialog(TypeVpActivity.this, "400-0000-000");
            } else {
                // Fills in page 0's label when no swipe has set selectedInfo, so confirming
                // without swiping picks the first package.
                if (TextUtils.isEmpty(selectedInfo) && priceInfos.size() > 0) {
                    selectedInfo = priceInfos.get(0);
                }
                Bundle data = new Bundle();
                data.putString("choosetype", selectedInfo);
                data.putInt("orderType", orderType);
                // Event code 44 carries the bundle keys "choosetype" and "orderType"; once a swipe
                // has run, orderType is the selected package's own code rather than the group
                // default.
                org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage.create(44, data));
                finish();
            }
        }
        if (v == back) {
            finish();

        }
    }

    /**
     * Sticky, so the last Integer posted as sticky before this subscriber registered is still
     * delivered; the method only stores the id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventChooseAddress(Integer addressId) {
        this.addressId = addressId;

    }

    /**
     * Sticky delivery lets the caller post the order type before this screen starts; initData and
     * initViews branch on it, so it must be set before they run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetOrderType(CountHolder countHolder) {
        this.orderType = countHolder.count;

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        // Every group except isWeddingType takes this branch, and only once labels and packages
        // have loaded. The new orderType is the package's own code, and the next swipe tests its
        // group with that code.
        if ((priceInfos.size() > 0 && OrderTypes.isBirthShotType(orderType) && weddingInfos.size() > 0) ||
                (priceInfos.size() > 0 && OrderTypes.isWeddingPhotoType(orderType) && weddingInfos.size() > 0) ||
                (priceInfos.size() > 0 && OrderTypes.isActivityShotType(orderType) && weddingInfos.size() > 0) ||
                (priceInfos.size() > 0 && OrderTypes.isSchoolShotType(orderType) && weddingInfos.size() > 0)) {

            selectedInfo = priceInfos.get(position);

            // Both the price and the order type must be integer strings, or parseInt throws.
            int price = Integer.parseInt(weddingInfos.get(position).getTotalPrice());
            orderType = Integer.parseInt(weddingInfos.get(position).getOrderType());
            chooseSysTv.setText(String.format(getString(R.string.choosebirthtypestr), price));
        } else if (priceInfos.size() > 0 && OrderTypes.isWeddingType(orderType)
                && weddingInfos.size() > 0) {
            selectedInfo = priceInfos.get(position);
            // The last page offers contacting customer service instead of a price
            if (position == weddingInfos.size() - 1) {
                // For example, with three packages, page 2 sets contact mode while pages 0 and 1
                // show a price; the last package's price and code are never parsed.
                contactMode = true;
                chooseSysTv.setText("联系客服");
            } else {
                contactMode = false;
                int price = Integer.parseInt(weddingInfos.get(position).getTotalPrice());
                chooseSysTv.setText(String.format(getString(R.string.choosebirthtypestr), price));
                orderType = Integer.parseInt(weddingInfos.get(position).getOrderType());

            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
