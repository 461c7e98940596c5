/*
 * Pages through place entries in a ViewPager, one layout_vp2_newsxp page each with the first
 * image, the place name and a shot count. When the list holds exactly ten entries, one extra
 * item_vp2_chakan page is added after them. Tapping a normal page posts the place id as a sticky
 * YearBean event and opens NewOldActListActivity. Each page is its own inflated view, added to the
 * container in instantiateItem and removed in destroyItem.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrotia.www.R;
import com.garrotia.www.bean.NewMeiJInfo;
import com.garrotia.www.bus.YearBean;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.manager.image.ImageOptions;
import com.garrotia.www.ui.activitys.NewOldActListActivity;
import com.garrotia.www.utils.NavigationUtils;

import java.util.List;

public class NewSysJCVp extends PagerAdapter {
    private List<NewMeiJInfo.DataBean> dataList;
    private Context context;

    public NewSysJCVp(Context context, List<NewMeiJInfo.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged, so changed data is always redrawn.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // Ten entries give 11 pages, with position 10 as the extra page; nine or eleven entries
        // give nine or eleven pages and no extra one.
        return dataList.size() == 10 ? dataList.size() + 1 : dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View item;
        // Both checks hold only for position 10 of a ten-entry list, which is the extra page
        // counted in getCount.
        if (position == dataList.size() && position == 10) {
            item = View.inflate(context, R.layout.item_vp2_chakan, null);
            container.addView(item);
            item.setLayoutParams(item.getLayoutParams());
        } else {
            item = View.inflate(context, R.layout.layout_vp2_newsxp, null);
            container.addView(item);
            ImageView imageView = (ImageView) item.findViewById(R.id.img_iv_vp2);
            if (dataList.get(position).getFirstImg() != null && dataList.get(position).getFirstImg().length() != 0) {
                ImageManager instance = ImageManager.getInstance();
                instance.load(context, new ImageOptions.Builder()
                        .setImageView(imageView)
                        .setUrl("http://image.photos.example/" + dataList.get(position).getFirstImg())
                        .setLoadMode(0)
                        .build()
                );
            }
            TextView addressTv = (TextView) item.findViewById(R.id.address_tv_newsxp2);
            TextView personTv = (TextView) item.findViewById(R.id.person_tv_newsxp2);
            addressTv.setText(dataList.get(position).getPlaceName());
            // Shown as "N people have photographed (here)", using the entry's shot count.
            personTv.setText(dataList.get(position).getShotPersonNum() + "人拍摄过");
            item.setTag(position);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is looked up again at click time by the captured position. Posting
                    // sticky lets NewOldActListActivity receive the YearBean after it starts.
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new YearBean(dataList.get(position).getPlaceId()));
                    NavigationUtils.startActivity(context, NewOldActListActivity.class);
                }
            });
        }

        return item;
    }
}
