/*
 * Shows the service notice as a vertical list filled by MainTitleAdapter, with a back row that
 * closes the screen.
 */
package com.garrotia.www.ui.activitys;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.garrotia.www.R;
import com.garrotia.www.adapter.MainTitleAdapter;
import com.garrotia.www.base.BaseActivity;

//显示服务须知
public class ServerKnowActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_rl)
    RelativeLayout mBackRl;
    @BindView(R.id.readtxt_rv)
    RecyclerView mReadRv;
    private LinearLayoutManager layoutManager;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_serverkoow, null);
    }

    @Override
    public void initData() {
        // A LinearLayoutManager built from only a context stacks rows vertically.
        layoutManager = new LinearLayoutManager(this);
        mReadRv.setLayoutManager(layoutManager);
        MainTitleAdapter adapter = new MainTitleAdapter(this);
        mReadRv.setAdapter(adapter);
    }

    @Override
    public void initViews() {
        // Registered here; onClick only reacts to this row.
        mBackRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBackRl) {
            finish();
        }
    }
}
