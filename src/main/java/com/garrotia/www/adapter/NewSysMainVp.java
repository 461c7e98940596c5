/*
 * Serves the work list to a ViewPager. Each page inflates the row layout, adds it to the container
 * and returns the view itself as the page key. isViewFromObject matches pages by identity, and
 * destroyItem removes that view.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garrotia.www.R;
import com.garrotia.www.bean.NewCameraMainInfo;

import java.util.List;

public class NewSysMainVp extends PagerAdapter {
    private List<NewCameraMainInfo.DataBean.WorkBean> workList;
    private Context context;

    public NewSysMainVp(Context context, List<NewCameraMainInfo.DataBean.WorkBean> workList) {
        this.context = context;
        this.workList = workList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return workList == null ? 0 : workList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the ViewPager destroy and rebuild all pages
        // on notifyDataSetChanged instead of keeping old ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        if (position == workList.size()) {
        }
        View view = View.inflate(context, R.layout.item_lv_newsysmain, null);
        container.addView(view);
        ImageView image = (ImageView) view.findViewById(R.id.img_iv_vp2);

        return view;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
