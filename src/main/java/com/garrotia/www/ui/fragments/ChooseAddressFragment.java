/*
 * Shows a chosen shooting address and lets the user tap anywhere in the fragment to open the
 * address-choosing activity. The address text comes first from the saved arguments, if any. Later
 * sticky NamedSize events arrive on the main thread and overwrite it. Sticky TokenBean events
 * shake the title and are then removed from the bus. On detach, reflection clears the support
 * Fragment's private child fragment manager field.
 */
package com.garrotia.www.ui.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.bus.NamedSize;
import com.garrotia.www.bus.TokenBean;
import com.garrotia.www.ui.activitys.ChooseShotAddressActivity;
import com.garrotia.www.utils.NavigationUtils;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChooseAddressFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.map)
    ImageView mMapIv;
    @BindView(R.id.title)
    TextView mTitleTv;
    @BindView(R.id.choosed_address_tv)
    TextView mPlaceNameTv;
    /**
     * Holds the name from the latest NamedSize event.
     */
    private String address;

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public View createView() {
        return View.inflate(getContext(), R.layout.fragment_chooseaddress, null);
    }

    @Override
    public void initData() {
        // The whole root view acts as the click target; onClick checks for it.
        rootView.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        // With no savedArgs the address text is left as the layout set it.
        if (savedArgs != null) {
            String address = savedArgs.getString("address");
            mPlaceNameTv.setText(address);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == rootView) {
            NavigationUtils.startActivity(getContext(), ChooseShotAddressActivity.class);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // The field name must match the support library's private field. Otherwise
            // NoSuchFieldException is rethrown as a RuntimeException and detaching crashes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

//--------------- 观察者模式通讯----------------

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventChooseAddress(NamedSize size) {
        // Because the subscription is sticky, a NamedSize posted before this fragment subscribed
        // is still delivered, so the text shows the most recent choice.
        address = size.name;
        mPlaceNameTv.setText(address);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventShake(TokenBean event) {
        Animation shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        mTitleTv.startAnimation(shakeAnimation);
        // Removing the sticky TokenBean after handling it means a subscriber that registers later,
        // such as this fragment when recreated, does not shake again for the same event.
        TokenBean stickyEvent = EventBus.getDefault().getStickyEvent(TokenBean.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

}
