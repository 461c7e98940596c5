/*
 * Hosts two child ranking fragments behind two tab labels and switches between them. initViews
 * fills two parallel lists of tab views and fragments, with index 0 for agent_switch_tv and index
 * 1 for sys_switch_tv. It then adds fragment 0 to the container and marks its tab selected. A tab
 * click maps the view id to an index, and selectTab hides the shown fragment and shows the chosen
 * one, adding it first if needed. Every visited fragment stays alive in the child fragment
 * manager, and currentIndex is the state that selectTab and switchFragment share.
 */
package com.garrotia.www.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankFragment extends BaseFragment {
    @BindView(R.id.agent_switch_tv)
    TextView mAgentSwitchTv;
    @BindView(R.id.sys_switch_tv)
    TextView mSysSwitchTv;
    private PreferenceStore spUtils;

    private FragmentManager fragmentManager;
    /**
     * Index into tabViews and fragments of the fragment on screen; after setup, only selectTab
     * changes it.
     */
    private int currentIndex;
    private List<BaseFragment> fragments;
    private List<View> tabViews;

    @Override
    public View createView() {
        return View.inflate(context, R.layout.fragment_rank, null);
    }

    @Override
    public void initData() {
    }

    /**
     * Order matters here: showInitialFragment reads both lists, which the two calls before it
     * build.
     */
    @Override
    public void initViews() {
        initTabs();
        initFragments();
        showInitialFragment();
    }

    private void initTabs() {
        spUtils = PreferenceStore.getInstance(context);
        tabViews = new ArrayList<>();
        tabViews.add(mAgentSwitchTv);
        tabViews.add(mSysSwitchTv);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new AgentRankFragment());
        fragments.add(new SysRankFragment());
    }

    private void showInitialFragment() {
        fragmentManager = getChildFragmentManager();
        // Only fragment 1's sibling at index 0 is added now; fragment 1 is added later by
        // switchFragment, the first time its tab is chosen.
        fragmentManager.beginTransaction().add(R.id.meishe_fragment_container, fragments.get(0)).commit();
        currentIndex = 0;
        tabViews.get(0).setSelected(true);
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void selectTab(int position) {
        // Choosing the tab already shown returns early, so no empty transaction or animation runs.
        if (position == currentIndex) return;
        tabViews.get(position).setSelected(true);
        tabViews.get(currentIndex).setSelected(false);
        // currentIndex still holds the old index here, and switchFragment reads it to pick the
        // animations, so the update comes after the switch. Example: tapping index 1 while on 0
        // keeps currentIndex at 0 during the switch, which picks the left set, and only then sets
        // it to 1.
        switchFragment(fragments.get(currentIndex), fragments.get(position));
        currentIndex = position;
    }

    private void switchFragment(BaseFragment from, BaseFragment to) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The branch depends on the tab being left: leaving index 1 uses the right enter/exit pair
        // and the left pair for popping, and leaving index 0 uses the reverse.
        if(currentIndex == 1){
            transaction.setCustomAnimations(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit,
                    R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
        }else {
            transaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit,
                    R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
        }
        // Hiding instead of removing keeps the old fragment and its state. The new fragment is
        // added on its first visit and only shown afterwards, so no fragment is added twice.
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.meishe_fragment_container, to).commit();
        } else {
            transaction.hide(from).show(to).commit();
        }
    }

    @OnClick({R.id.agent_switch_tv, R.id.sys_switch_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agent_switch_tv:
                selectTab(0);
                break;
            case R.id.sys_switch_tv:
                selectTab(1);
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs on the view the base class returns, so the tab fields and click routes
        // point into that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        if (message.getType() != 1 && message.getType() != 6 && message.getType() == 8) {
            PreferenceStore.getInstance(context);
        }
    }

}
