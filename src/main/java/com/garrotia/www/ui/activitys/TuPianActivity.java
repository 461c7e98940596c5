/*
 * Shows one photographer's work as a ListView. The header holds the work's details and the rows
 * hold its pictures. initViews attaches the header and an adapter over imageUrls. initData fetches
 * the work, and showWork fills the header and refills that same list.
 */
package com.garrotia.www.ui.activitys;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garrotia.www.R;
import com.garrotia.www.adapter.TaotuAdapter;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.TaotuBean;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.ToastUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 组照: one work of a photographer (extras "pId" the photographer, "storyId" the work): its name,
 * place, price and introduction above its pictures.
 */
public class TuPianActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private View headerView;
    /**
     * Backs the adapter and is never replaced, only cleared and refilled, so the adapter keeps
     * seeing the current pictures.
     */
    private final ArrayList<String> imageUrls = new ArrayList<>();
    private TaotuAdapter adapter;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_tupian, null);
    }

    @Override
    public void initViews() {
        findViewById(R.id.back).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.tupian_lv);
        headerView = View.inflate(this, R.layout.header_tupian, null);
        // The header is added before setAdapter; older ListView versions throw if a header is
        // added after the adapter.
        mListView.addHeaderView(headerView);
        // The same list is passed as both adapter arguments, so both see every refill.
        adapter = new TaotuAdapter(this, imageUrls, imageUrls);
        mListView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        String pId = getIntent().getStringExtra("pId");
        String storyId = getIntent().getStringExtra("storyId");
        // The extras are passed through as read and may be null if the caller omitted them.
        RetrofitManager.getInstance().getApiService().getWorkDetails(pId, storyId).enqueue(new Callback<TaotuBean>() {
            @Override
            public void onResponse(Call<TaotuBean> call, Response<TaotuBean> response) {
                TaotuBean bean = response.body();
                // The code is compared as a string with the literal first, so a null code simply
                // falls into the failure branch.
                if (bean != null && "200".equals(bean.getCode()) && bean.getData() != null) {
                    showWork(bean.getData());
                } else {
                    ToastUtils.show(TuPianActivity.this, bean == null ? "加载失败" : bean.getMessage());
                }
            }

            @Override
            public void onFailure(Call<TaotuBean> call, Throwable t) {
                // Network failure shows a toast and leaves the header and list empty.
                ToastUtils.show(TuPianActivity.this, "网络异常，请稍后重试");
            }
        });
    }

    /**
     * Runs on the main thread from the Retrofit callback and writes the title bar and the four
     * header fields before refreshing the pictures.
     */
    private void showWork(TaotuBean.DataBean work) {
        ((TextView) findViewById(R.id.title_tv)).setText(work.getWorkName());
        ((TextView) headerView.findViewById(R.id.tupian_name_tv)).setText(work.getServiceUserName() + " · " + work.getTabName());
        ((TextView) headerView.findViewById(R.id.tupian_place_tv)).setText(work.getCityName() + " · " + work.getPlaceName());
        ((TextView) headerView.findViewById(R.id.tupian_price_tv)).setText("¥" + work.getPrice());
        ((TextView) headerView.findViewById(R.id.tupian_intro_tv)).setText(work.getWorkIntroduce());
        // Clearing first means a second load replaces the pictures instead of appending to them.
        imageUrls.clear();
        // A null picture list leaves the list empty, so only the header shows.
        if (work.getPhotographerWorkImgs() != null) {
            for (TaotuBean.DataBean.PhotographerWorkImgsBean img : work.getPhotographerWorkImgs()) {
                imageUrls.add(img.getImgUrl());
            }
        }
        // Required after changing imageUrls in place; without it the ListView keeps showing the
        // old rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
