/*
 * Lists places: each row shows the place's first image, its name and how many people have shot
 * there. Tapping a row posts the place id as a sticky event and opens NewOldActListActivity. Rows
 * reuse a ViewHolder cached in the view's tag. Images go through the shared ImageManager with the
 * host prefix added to each relative path.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.R;
import com.garrotia.www.bean.NewMeiJInfo;
import com.garrotia.www.bus.YearBean;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.manager.image.ImageOptions;
import com.garrotia.www.ui.activitys.NewOldActListActivity;
import com.garrotia.www.utils.NavigationUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class OldListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<NewMeiJInfo.DataBean> dataList;


    public OldListAdapter(Context context, List<NewMeiJInfo.DataBean> dataList){
        this.context=context;
        this.dataList=dataList;
        inflater= LayoutInflater.from(context);
    }
    /**
     * Builds the options with the image host prefix in front of url and load mode 0, then lets the
     * ImageManager singleton's current loader fill view.
     */
    public void loadImage(ImageView view, String url) {
        // 创建建造者模式对象
        ImageOptions.Builder builder = new ImageOptions.Builder();
        ImageManager.getInstance().load(context,
                builder.setImageView(view).setUrl("http://image.example/" + url)
                        .setLoadMode(0).build());
    }
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view==null){
            view=View.inflate(context, R.layout.item_lv_vp2,null);
            holder=new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder= (ViewHolder) view.getTag();
        }
        loadImage(holder.imgIvVp2, dataList.get(position).getFirstImg() );
        holder.addressTvNewsxp2.setText(dataList.get(position).getPlaceName());
        // Shows, for example, "5人拍摄过" when the shot-person count is 5.
        holder.personTvNewsxp2.setText(dataList.get(position).getShotPersonNum()+"人拍摄过");
        // Each bind sets a new listener that captures this position, so a recycled row opens the
        // place it currently displays.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int placeId= dataList.get(position).getPlaceId();
                // Sticky, so NewOldActListActivity, started on the next line, still receives it.
                EventBus.getDefault().postSticky(new YearBean(placeId));
                NavigationUtils.startActivity(context, NewOldActListActivity.class);
            }
        });
        // The keyed tag stores the position without overwriting the untagged ViewHolder slot,
        // which the recycling branch above reads back.
        view.setTag(R.id.position,position);
        return view;
    }

    static class ViewHolder{
        @BindView(R.id.img_iv_vp2)
        ImageView imgIvVp2;
        @BindView(R.id.address_tv_newsxp2)
        TextView addressTvNewsxp2;
        @BindView(R.id.person_tv_newsxp2)
        TextView personTvNewsxp2;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
