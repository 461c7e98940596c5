/*
 * A screen that adds one fragment to R.id.container and closes once a choice arrives over the
 * event bus. initViews reads fragmentFlag: 1 adds the type-choosing fragment, 2 adds the
 * period-choosing fragment, and any other value adds none. A sticky PositionInfo event sets the
 * flag, so it must arrive before initViews for the choice to take effect.
 */
package com.garrotia.www.ui.activitys;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseFragmentActivity;
import com.garrotia.www.bus.PositionInfo;
import com.garrotia.www.bus.TextBean;
import com.garrotia.www.bus.UserPeriodEvent;
import com.garrotia.www.ordertype.OrderTypeStrategy;
import com.garrotia.www.ordertype.factory.OrderTypeFactory;
import com.garrotia.www.ui.fragments.ChoosePeriodFragment;
import com.garrotia.www.ui.fragments.ChooseTypeFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseCustomActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.back_iv)
    RelativeLayout mBackIv;
    @BindView(R.id.complete_tv)
    TextView mCompleteTv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.share_iv)
    ImageView mShareIv;
    @BindView(R.id.back_iv_image)
    ImageView backIvImage;
    @BindView(R.id.back_iv_round_image)
    ImageView backIvRoundImage;
    @BindView(R.id.location_city_tv)
    TextView locationCityTv;
    @BindView(R.id.location_pull_iv)
    ImageView locationPullIv;
    @BindView(R.id.add_product_Tv)
    TextView addProductTv;
    @BindView(R.id.price_out_rl)
    RelativeLayout priceOutRl;
    @BindView(R.id.needtoknow_tv)
    TextView needtoknowTv;
    @BindView(R.id.title_line)
    View titleLine;
    private int customId;
    private OrderTypeStrategy presenter;
    private FragmentManager fragmentManager;
    private ChooseTypeFragment typeFragment;
    private ChoosePeriodFragment periodFragment;
    private String selectedType = "";
    private String selectedPeriod = "";
    /**
     * Stays 0 until onFlag runs; a 0 at initViews leaves the container empty.
     */
    private int fragmentFlag = 0; // 为 1 跳到 typeFragment；为 2 跳到 periodFragment

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.empty_view, null);
    }

    @Override
    public void initData() {
        mShareIv.setVisibility(View.GONE);
        // Title and share icon are hidden, so the header shows only the back control.
        mTitleTv.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        mBackIv.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        if (fragmentFlag == 1) {
            typeFragment = new ChooseTypeFragment();
            // commitAllowingStateLoss commits even after state is saved, at the cost of losing the
            // transaction if the activity is restored.
            fragmentManager.beginTransaction().add(R.id.container, typeFragment).show(typeFragment).commitAllowingStateLoss();
        } else if (fragmentFlag == 2){
            periodFragment = new ChoosePeriodFragment();
            fragmentManager.beginTransaction().add(R.id.container, periodFragment).show(periodFragment).commitAllowingStateLoss();
        }

        // The strategy is picked by the factory from customId.
        presenter = new OrderTypeFactory(customId).getStrategy();
    }

    @Override
    public void onClick(View v) {
        if (v == mBackIv) {
            finish();
        }
    }

    /**
     * Being sticky, this also receives a TextBean posted before subscription; it records the
     * chosen type and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventChooseType(TextBean bean) {
        selectedType = bean.text;
        finish();
    }

    /**
     * Not sticky, so only periods posted while subscribed are seen; it records the period and
     * closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserPeriod(UserPeriodEvent bean) {
        selectedPeriod = bean.period;
        finish();
    }

    /**
     * Sticky, so a position posted before this screen subscribes still sets the flag that
     * initViews reads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onFlag(PositionInfo bean) {
        fragmentFlag = bean.position;
    }
}
