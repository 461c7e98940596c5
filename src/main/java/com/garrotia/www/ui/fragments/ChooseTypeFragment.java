/*
 * Presents five shot-type options as clickable layouts and keeps at most one of their texts
 * selected. initViews fills two parallel lists, layouts and texts in the same order. initData then
 * attaches this fragment as click listener to every layout in that list. A click selects the
 * matching text and posts its trimmed string as a TextBean. A sticky TokenBean shakes the title.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseTypeFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.cameractcreatfirst_shottype_guimi_ll)
    LinearLayout mGuimiLl;
    @BindView(R.id.cameractcreatfirst_shottype_guimi_tv)
    TextView mGuimiTv;
    @BindView(R.id.cameractcreatfirst_shottype_couple_ll)
    LinearLayout mCoupleLl;
    @BindView(R.id.cameractcreatfirst_shottype_couple_tv)
    TextView mCoupleTv;
    @BindView(R.id.cameractcreatfirst_shottype_personcenter_ll)
    LinearLayout mPersonLl;
    @BindView(R.id.cameractcreatfirst_shottype_personcenter_tv)
    TextView mPersonTv;
    @BindView(R.id.cameractcreatfirst_shottype_animalpet_ll)
    LinearLayout mPetLl;
    @BindView(R.id.cameractcreatfirst_shottype_animalpet_tv)
    TextView mPetTv;
    @BindView(R.id.cameractcreatfirst_shottype_children_ll)
    LinearLayout mChildrenLl;
    @BindView(R.id.cameractcreatfirst_shottype_children_tv)
    TextView mChildrenTv;
    @BindView(R.id.title)
    TextView mTitleTv;
    /**
     * Parallel lists: index i of itemLayouts is the row whose label is index i of itemTexts, and
     * onClick relies on that pairing.
     */
    private List<LinearLayout> itemLayouts = new ArrayList<>();
    private List<TextView> itemTexts = new ArrayList<>();

    @Override
    public View createView() {
        View view = View.inflate(getContext(), R.layout.fragment_choosetype, null);
        return view;
    }

    /**
     * Listeners are attached only to layouts already in itemLayouts, so this does nothing if
     * initViews has not run yet.
     */
    @Override
    public void initData() {
        for (int i = 0; i < itemLayouts.size(); i++) {
            itemLayouts.get(i).setOnClickListener(this);
        }
    }

    @Override
    public void initViews() {
        itemLayouts.add(mGuimiLl);
        itemLayouts.add(mCoupleLl);
        itemLayouts.add(mPersonLl);
        itemLayouts.add(mChildrenLl);
        itemLayouts.add(mPetLl);
        itemTexts.add(mGuimiTv);
        itemTexts.add(mCoupleTv);
        itemTexts.add(mPersonTv);
        itemTexts.add(mChildrenTv);
        itemTexts.add(mPetTv);
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Views not in itemLayouts are ignored; indexOf finds the clicked row, whose text is
        // trimmed before posting.
        if (itemLayouts.contains(v)) {
            int postition = itemLayouts.indexOf(v);
            String text = itemTexts.get(postition).getText().toString().trim();
            // Selects the clicked label and clears the other four, so a new click moves the
            // selection.
            for (int i = 0; i < itemTexts.size(); i++) {
                TextView tv = itemTexts.get(i);
                if (i == postition) {
                    tv.setSelected(true);
                } else {
                    tv.setSelected(false);
                }
            }
            // Posted as a normal event, not a sticky one, so only subscribers registered at this
            // moment receive the chosen type.
            EventBus.getDefault().post(new TextBean(text));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears Fragment's private mChildFragmentManager after detach. If the field is absent,
            // detach throws a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventShake(TokenBean activityTimeQuery) {
        Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.shake);
        mTitleTv.startAnimation(animation);
        TokenBean removeStickyEvent = EventBus.getDefault().getStickyEvent(TokenBean.class);
        if (removeStickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(removeStickyEvent);
        }
    }
}
