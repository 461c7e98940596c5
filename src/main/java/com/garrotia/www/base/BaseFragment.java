/*
 * Base fragment that builds its view once in onCreate instead of onCreateView, binds it with
 * ButterKnife, optionally registers with EventBus and runs initViews then initData. onCreateView
 * and getView both return that one prebuilt rootView.
 */
package com.garrotia.www.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach, which runs before onCreate, so it is ready inside createView and the init
     * hooks.
     */
    public Context context;
    // Fragment内容View
    protected View rootView;
    // Fragment中View创建完成，不代表View可见，即不代表用户可见，
    // 而用户可见的回调为setUserVisibleHint(boolean isVisibleToUser)
    // viewCreated用来标记Fragment中的View是否创建成功
    protected boolean viewCreated = false;
    public Bundle savedArgs;

    private Unbinder unbinder;

    /**
     * 创建Fragment的View
     */
    public abstract View createView();

    /**
     * 是否注册EventBus
     */
    public abstract boolean needsEventBus();

    /**
     * 初始View
     */
    public abstract void initViews();

    @Override
    public View getView() {
        // Returns the view built in onCreate rather than the one the framework stores.
        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before createView runs, so it is already true during view creation.
        viewCreated = true;
        rootView = createView();
        unbinder = ButterKnife.bind(this, rootView);
        // needsEventBus must give the same answer here and in onDestroy, so that registration and
        // unregistration match.
        if (needsEventBus()) {
            EventBus.getDefault().register(this);
        }
        initViews();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hands the framework the same instance every time; the inflater and container are not
        // used.
        return rootView;
    }

    /**
     * 初始化数据
     */
    public abstract void initData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (needsEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated) {
        }
    }
}
