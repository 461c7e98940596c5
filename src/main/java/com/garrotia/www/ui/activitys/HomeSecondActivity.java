/*
 * Hosts one order-type fragment in a container. A sticky EventMessage handled on the main thread
 * can set orderType, and createFragment then maps that value to a fragment class. initViews adds
 * the chosen fragment to the container, so the fragment appears only if the event was handled
 * before initViews. The back icon finishes the activity.
 */
package com.garrotia.www.ui.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.base.BaseFragmentActivity;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.config.OrderTypes;
import com.garrotia.www.ui.fragments.ActivityShotFragment;
import com.garrotia.www.ui.fragments.BirthShotFragment;
import com.garrotia.www.ui.fragments.NewSxpFragment;
import com.garrotia.www.ui.fragments.SchoolShotFragment;
import com.garrotia.www.ui.fragments.WeddingFragment;
import com.garrotia.www.ui.fragments.WeddingPhotoFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeSecondActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.home_second_container_fl)
    FrameLayout mContainer;
    @BindView(R.id.back_iv)
    ImageView mBackIv;
    /**
     * Stays 0 until a type-46 event sets it. createFragment runs for every event type, so events
     * of other types re-check the last stored value.
     */
    private int orderType;
    private BaseFragment fragment;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_home_second, null);
    }

    @Override
    public void initViews() {
        mBackIv.setOnClickListener(this);
        // The fragment is null when no event arrived or when the order type matched no branch; the
        // container then stays empty.
        if(fragment!=null){
            // commitAllowingStateLoss lets the add go through even after the state has been saved,
            // at the cost of the transaction not being restored.
            getSupportFragmentManager().beginTransaction().add(R.id.home_second_container_fl, fragment).commitAllowingStateLoss();
        }

    }

    @Override
    public void initData() {


    }

    @Override
    public void onClick(View v) {
        if(v == mBackIv){
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onEventOrderType(EventMessage message){
        if(message.getType() == 46){
            orderType = message.getData().getInt("orderType");
            String title = message.getData().getString("title");
        }
        createFragment();
    }

    private void createFragment(){

        // The branches are checked in order and the first match wins. A type that matches none of
        // them leaves the previous fragment in place.
        if(OrderTypes.isSuixinpaiType(orderType)){
            fragment  = new NewSxpFragment();

        }else if(OrderTypes.isWeddingType(orderType)){
            fragment  = new WeddingFragment();

        }else if(OrderTypes.isWeddingPhotoType(orderType)){
            fragment  = new WeddingPhotoFragment();

        }else if(OrderTypes.isSchoolShotType(orderType)){
            fragment = new SchoolShotFragment();

        }else if(OrderTypes.isActivityShotType(orderType)){
            fragment  = new ActivityShotFragment();

        }else if(OrderTypes.isBirthShotType(orderType)){
            fragment =  new BirthShotFragment();
        }
    }
}
