/*
 * Fills a list where each row shows a work category's name, count and price above a horizontal
 * RecyclerView of that category's images. getView reuses the row's cached ViewHolder, writes the
 * texts, and then gives the inner RecyclerView a new layout manager, a snapping scroll listener
 * and a StoryAdapter built from the row's bean. The listener captures that row's position and
 * bean. After a user drag ends, it scrolls the pager so that one item sits in the middle of the
 * screen.
 */
package com.garrotia.www.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.R;
import com.garrotia.www.bean.NewCameraMainInfo;
import com.garrotia.www.manager.MLinearLayoutManager;
import com.garrotia.www.utils.AppUtils;

import java.util.List;

/**
 * 服务人员主页内容适配器
 */

public class NewSysMainAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * getCount dereferences this list directly, so it must be non-null; position i of the outer
     * list is item i of this list.
     */
    private List<NewCameraMainInfo.DataBean.WorkBean> workList;
    private String albumType;

    public NewSysMainAdapter(Context context,
                             List<NewCameraMainInfo.DataBean.WorkBean> workList,
                             String albumType) {
        this.context = context;
        this.workList = workList;
        inflater = LayoutInflater.from(context);
        this.albumType = albumType;
    }

    @Override
    public int getCount() {
        return workList.size();
    }

    @Override
    public Object getItem(int i) {
        return workList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_lv_newsysmain, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final NewCameraMainInfo.DataBean.WorkBean bean = workList.get(position);
        // Produces text such as "name · 12套" from the tab name and work size.
        holder.mTvSysItemType.setText(bean.getTabName()+" · "+bean.getWorkSize()+"套");
        // The price string is parsed as a double and cast to int, which drops the fraction:
        // "199.9" shows as ￥199. A string that isn't a number throws NumberFormatException here.
        int price = (int) Double.parseDouble(bean.getPrice());
        holder.mTvSysItemPrice.setText("￥"+price);
        holder.mRvSysItemPager.setLayoutManager(new MLinearLayoutManager(context, OrientationHelper.HORIZONTAL, false));
        final ViewHolder mHolder = holder;
        // A new listener is created on every getView call. setOnScrollListener replaces the
        // previous one, so the captured bean and position always belong to the row currently shown
        // in this recycled view.
        RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
            // 是否拖过,拖过才调整位置
            private boolean draged = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    draged = true;
                }
                // The draged flag means only an idle state that follows a finger drag triggers
                // snapping. The smoothScrollBy below settles to idle without any dragging, so it
                // doesn't snap again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!draged) {
                        return;
                    }
                    draged = false;
                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstPos = lm.findFirstVisibleItemPosition();
                    int lastPos = lm.findLastVisibleItemPosition();
                    Log.d("NewSysMainAdapter", "onScrollStateChanged: firstPos = " + firstPos + "    lastPos = " + lastPos + "  position = " + position);

                    // 棚拍滚动到最后一项时不调整位置
                    if (!bean.getTabName().equals("棚拍") || lastPos != bean.getImgArray().size() - 1) {
                        int mScreenWidth = AppUtils.getScreenWidth((Activity) context);
                        // 第一项右边缘越过屏幕中线时居中第一项,否则居中下一项
                        if (lm.findViewByPosition(firstPos).getRight() > mScreenWidth / 2) {
                            // Example with screen width W=1080, item width 800 and right edge 700:
                            // the centred right edge is 1080-(1080-800)/2=940, so
                            // offset=1080-140-700=240. Scrolling by -240 moves the item right by
                            // 240 into the centre.
                            int offset = mScreenWidth
                                    - (mScreenWidth - lm.findViewByPosition(firstPos).getWidth()) / 2
                                    - lm.findViewByPosition(firstPos).getRight();
                            mHolder.mRvSysItemPager.smoothScrollBy(-offset, 0);
                        } else {
                            // The next item starts where the first one ends. Example: right edge
                            // 400 and next width 800 give a target left edge of (1080-800)/2=140,
                            // so offset=400-140=260. Scrolling by 260 brings the next item into
                            // the centre.
                            int offset = lm.findViewByPosition(firstPos).getRight()
                                    - (mScreenWidth - lm.findViewByPosition(firstPos + 1).getWidth()) / 2;
                            mHolder.mRvSysItemPager.smoothScrollBy(offset, 0);
                        }
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }


        };
        holder.mRvSysItemPager.setOnScrollListener(mOnScrollListener);
        holder.mRvSysItemPager.setAdapter(new StoryAdapter(bean.getImgArray(), bean.getWorkNameArray(), bean.getTabName(), context, albumType, bean.getIdArray()));
        return view;
    }

    /**
     * Its fields are filled by ButterKnife.bind through the matching ViewBinder, which throws if
     * the row layout lacks any of the three ids.
     */
    static class ViewHolder {
        @BindView(R.id.m_tv_sys_item_type)
        TextView mTvSysItemType;
        @BindView(R.id.m_tv_sys_item_price)
        TextView mTvSysItemPrice;
        @BindView(R.id.m_rv_sys_item_pager)
        RecyclerView mRvSysItemPager;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
