/*
 * Presents five shooting-type rows as a single-choice list and broadcasts the chosen type's label
 * text. initViews fills two parallel lists, row layouts and row labels, in the same order.
 * initData then makes this fragment each row's click listener, so initData only finds rows to wire
 * if initViews ran first. A click on a row selects only its label and posts a TextBean with the
 * trimmed label text on the default EventBus. Like the address fragment, it shakes its title on
 * sticky TokenBean events, consumes them, and clears the child fragment manager field on detach.
 */
package com.garrotia.www.ui.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.bus.TextBean;
import com.garrotia.www.bus.TokenBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChooseFineTypeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.cameractcreatfirst_shottype_guimi_ll)
    LinearLayout mGuimiLl;
    @BindView(R.id.cameractcreatfirst_shottype_guimi_tv)
    TextView mGuimiTv;
    @BindView(R.id.cameractcreatfirst_shottype_couple_ll)
    LinearLayout mCoupleLl;
    @BindView(R.id.cameractcreatfirst_shottype_couple_tv)
    TextView mCoupleTv;
    @BindView(R.id.fine_choosetype_personshape_ll)
    LinearLayout mPersonShapeLl;
    @BindView(R.id.fine_choosetype_personshape_tv)
    TextView mPersonShapeTv;
    @BindView(R.id.fine_choosetype_children_ll)
    LinearLayout mChildrenLl;
    @BindView(R.id.fine_choosetype_children_tv)
    TextView mChildrenTv;
    @BindView(R.id.fine_choosetype_pet_ll)
    LinearLayout mPetLl;
    @BindView(R.id.fine_choosetype_pet_tv)
    TextView mPetTv;
    @BindView(R.id.title)
    TextView mTitleTv;
    /**
     * Parallel to typeTexts: index i in both lists refers to the same row.
     */
    private List<LinearLayout> typeLayouts = new ArrayList<>();
    private List<TextView> typeTexts = new ArrayList<>();


    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public View createView() {
        return View.inflate(getContext(), R.layout.fragment_choosefinetype, null);
    }

    @Override
    public void initData() {
        // If typeLayouts is still empty here, no row gets a click listener.
        for (int i = 0; i < typeLayouts.size(); i++) {
            typeLayouts.get(i).setOnClickListener(this);
        }
    }

    @Override
    public void initViews() {
        // Add order defines each row's index, so keep layouts and labels in matching order. The
        // lists are not cleared first, so a second call appends another copy of each view. indexOf
        // still returns the first copy's index, which maps to the same label.
        typeLayouts.add(mGuimiLl);
        typeLayouts.add(mCoupleLl);
        typeLayouts.add(mPersonShapeLl);
        typeLayouts.add(mChildrenLl);
        typeLayouts.add(mPetLl);
        typeTexts.add(mGuimiTv);
        typeTexts.add(mCoupleTv);
        typeTexts.add(mPersonShapeTv);
        typeTexts.add(mChildrenTv);
        typeTexts.add(mPetTv);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (typeLayouts.contains(v)) {
            int count = typeTexts.size();
            // For example, tapping the third row gives i = 2, so only mPersonShapeTv ends up
            // selected and its text is posted.
            int i = typeLayouts.indexOf(v);
            String type = typeTexts.get(i).getText().toString().trim();
            for (int j = 0; j < count; j++) {
                typeTexts.get(j).setSelected(j == i);
            }
            // Posted as a normal, non-sticky event, so only subscribers registered at this moment
            // receive it.
            EventBus.getDefault().post(new TextBean(type));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // A missing or inaccessible private field turns into a RuntimeException, and detaching
            // crashes.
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
    public void onEventShake(TokenBean event) {
        // loadAnimation builds a fresh Animation on each event, so repeated events restart the
        // shake.
        Animation shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        mTitleTv.startAnimation(shakeAnimation);
        // ChooseAddressFragment also removes this sticky TokenBean. Once either subscriber handles
        // and removes it, a subscriber that registers later does not receive it.
        TokenBean stickyEvent = EventBus.getDefault().getStickyEvent(TokenBean.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }
}
