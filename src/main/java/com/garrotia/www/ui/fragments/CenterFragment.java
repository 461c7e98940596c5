/*
 * Hosts two child fragments in one container and switches between them from a pair of title tabs;
 * a third button opens a city picker. initViews builds the child list, adds the first child to
 * center_fragment_container and marks the first title selected, so views must already be bound
 * when it runs. selectedIndex tracks the visible child. switchFragment hides that child and either
 * shows or adds the requested one, so each child is added at most once and stays alive while
 * hidden.
 */
package com.garrotia.www.ui.fragments;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.exlibs.citypicker.ui.CityPickerActivity;

import java.util.ArrayList;
import java.util.List;

public class CenterFragment extends BaseFragment {

    @BindView(R.id.home_title_meiju)
    TextView homeTitleMeiju;
    @BindView(R.id.home_title_meishe)
    TextView homeTitleMeishe;
    /**
     * Assigned in showDefaultFragment; switchFragment relies on that having run first.
     */
    private FragmentManager fragmentManager;
    /**
     * onClick's hard-coded indices 0 and 1 depend on the add order in initFragments.
     */
    private List<BaseFragment> fragments;
    /**
     * Index into fragments of the child now visible.
     */
    private int selectedIndex;

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new HomeMapFragment());
        fragments.add(new NewSxpFragment());
    }

    @Override
    public boolean needsEventBus() {
        return false;
    }

    @Override
    public View createView() {
        return View.inflate(context, R.layout.fragment_center, null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // Order matters: showDefaultFragment reads fragments, so initFragments must come first.
        initFragments();
        showDefaultFragment();
        selectDefaultTitle();
    }

    private void selectDefaultTitle() {
        homeTitleMeiju.setSelected(true);
    }

    private void showDefaultFragment() {
        fragmentManager = getChildFragmentManager();
        fragmentManager.beginTransaction().add(R.id.center_fragment_container, fragments.get(0)).commit();
        selectedIndex = 0;
    }

    /**
     * Re-tapping the current tab returns early and makes no transaction. Going from 0 to 1 the
     * first time hides child 0 and adds child 1, because it was never added; going back later only
     * shows child 0 again.
     */
    private void switchFragment(int index) {
        if (index == selectedIndex) {
            return;
        }
        BaseFragment target = fragments.get(index);
        FragmentTransaction transaction = fragmentManager.beginTransaction().hide(fragments.get(selectedIndex));
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(R.id.center_fragment_container, target);
        }
        transaction.commit();
        selectedIndex = index;
    }


    @OnClick({R.id.main_buttoncity, R.id.home_title_meiju, R.id.home_title_meishe})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.main_buttoncity://城市
                intent = new Intent(context, CityPickerActivity.class);
                startActivity(intent);
                break;
            case R.id.home_title_meiju://美聚标题
                // The two titles' selection is flipped by hand so exactly one stays selected.
                v.setSelected(true);
                homeTitleMeishe.setSelected(false);
                switchFragment(0);
                break;
            case R.id.home_title_meishe://美社标题
                v.setSelected(true);
                homeTitleMeiju.setSelected(false);
                switchFragment(1);
                break;
        }
    }

}
