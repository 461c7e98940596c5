/*
 * Shows one ViewPager page per AbHomeInfo.DataBean. Each page inflates item_abviewpager and loads
 * the bean's first image into front_iv. Tapping a page opens AbDetailActivity with a service
 * bundle built from that bean. instantiateItem adds the page view to the container and returns the
 * view itself as the page key, so destroyItem removes that same object and isViewFromObject can
 * match by identity.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garrotia.www.R;
import com.garrotia.www.bean.AbHomeInfo;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.ui.activitys.AbDetailActivity;
import com.garrotia.www.utils.BundleUtils;

import java.util.ArrayList;
import java.util.List;

public class AbVpAdapter extends PagerAdapter {
    /**
     * Held by reference, so the page count follows the caller's list; the pager only sees changes
     * after notifyDataSetChanged.
     */
    private List<AbHomeInfo.DataBean> dataList;
    private Context context;
    public AbVpAdapter(Context context, List<AbHomeInfo.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    @Override
    public int getCount() {
        return dataList.size();
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_abviewpager, null);
        ImageView imgView =  (ImageView) view.findViewById(R.id.front_iv);
        // Final so the click listener below reads the bean of this page, not one from a later
        // position.
        final AbHomeInfo.DataBean dataBean = dataList.get(position);
        ImageManager.getInstance().loadUrl(context, dataBean.getFirstImg(), imgView);
        // Stores the page position on the view itself.
        view.setTag(position);
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies every order image URL, in list order, into the gallery list passed to the
                // detail screen.
                ArrayList<String> orderImgs = new ArrayList<>();
                for (int i=0; i<dataBean.getOrderImgs().size(); i++) {
                    orderImgs.add(dataBean.getOrderImgs().get(i).getImgUrl());
                }
                Intent intent = new Intent(context, AbDetailActivity.class);
                // Needs at least one order review and one order image, because the first review's
                // content and the first image's order id are read. An empty list throws
                // IndexOutOfBoundsException when the page is tapped. The "0" fills the slot where
                // AlbumAdapter passes "1" for the same bundle builder.
                intent.putExtra("bundleAB", BundleUtils.buildServiceBundle(dataBean.getServiceUserName(),
                        dataBean.getServiceLevelName(), dataBean.getServiceUserHeadUrl(), dataBean.getServiceLevelIntegral(),
                        dataBean.getUserHeadUrl(), dataBean.getOrderReviews().get(0).getContent(), dataBean.getUserName(),
                        orderImgs,"0", dataBean.getOrderImgs().get(0).getOrderId()));
                context.startActivity(intent);
            }
        });
        return view;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view as its key object.
        return view==object;
    }
}
