/*
 * Fills a grid from MeisheListBean entries, one item_meishelistgridview cell each. getView
 * recycles cells through the ViewHolder tag, then binds the avatar, name, up to four pictures,
 * distance and price, and sets an avatar border colour from the gender. Two click areas open
 * NewSysmainActivity or TuPianActivity with the entry's user id, and TuPianActivity also gets the
 * work id. Images are requested through loadImage, and loadImageAt fills the picture slots and
 * clears any slot the entry has no picture for.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.bean.MeisheListBean;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.manager.image.ImageOptions;
import com.garrotia.www.manager.image.PicassoImageLoader;
import com.garrotia.www.ui.activitys.NewSysmainActivity;
import com.garrotia.www.ui.activitys.TuPianActivity;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.ImageUtils;

import java.util.List;

public class MeisheListAdapter extends BaseAdapter {

    private Context context;
    private List<MeisheListBean.DataBean> dataList;

    public MeisheListAdapter(Context context, List<MeisheListBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View item, ViewGroup adapterView) {
        AppUtils.logInfo(position+"");
        // Kept final so both click listeners below read the entry bound to this cell, not one
        // bound later.
        final MeisheListBean.DataBean info = dataList.get(position);
        final ViewHolder holder;
        if(item==null){
            item = View.inflate(context, R.layout.item_meishelistgridview,null);
            holder = new ViewHolder(item);
            item.setTag(holder);
        }else {
            holder = (ViewHolder) item.getTag();
        }
        //图片
        //头像
        String headurl = "http://image.photos.example/"+info.getUserHeadUrl();
        // The host prefix is added first, and then buildSizedUrl sizes the avatar URL to x51 by
        // x51.
        String userHeadUrl = ImageUtils.buildSizedUrl(context, headurl, R.dimen.x51, R.dimen.x51);
        loadImage(holder.photoGridvMeipianlist,userHeadUrl);
        holder.nameTvItemmeipianlist.setText(info.getUserName());

        //大图
        loadImageAt(holder.bigpicIvMeipianlist, info.getImgs(), 0, R.dimen.x327, R.dimen.x217);
        // Slots without a matching entry in getImgs() are cleared. Entries past
        // the fourth are not shown.
        loadImageAt(holder.smallpic1IvMeipianlist, info.getImgs(), 1, R.dimen.x107, R.dimen.x107);
        loadImageAt(holder.smallpic2IvMeipianlist, info.getImgs(), 2, R.dimen.x107, R.dimen.x107);
        loadImageAt(holder.smallpic3IvMeipianlist, info.getImgs(), 3, R.dimen.x107, R.dimen.x107);
        // The distance is rounded half up to two decimals through a long. 3.14159 gives
        // round(314.159) = 314, then 3.14 and "3.14km"; 2.5 gives 250, then "2.5km", because
        // trailing zeros are not printed.
        double distance1 = info.getDistance();
        long round = Math.round(distance1 * 100);
        double v = round / 100.0d;
        String distance = String.valueOf(v)+"km";
        holder.signTvMeipianlist.setText(distance);
        // Concatenating with "" turns the price into a string before setText.
        holder.moneyTvMeipianlist.setText(info.getPrice()+"");

        // Gender 0 gets a pink avatar border; every other value, including unexpected ones, gets
        // blackthree.
        if (info.getUserGender()==0){
            holder.photoGridvMeipianlist.setBorderColor(context.getResources().getColor(R.color.pink));
        }else {
            holder.photoGridvMeipianlist.setBorderColor(context.getResources().getColor(R.color.blackthree));
        }
        // Listeners are set again on every bind so a recycled cell opens the entry it now shows.
        // Both listeners send the user id as a string under "pId".
        holder.tosheyingshiRlMeishelistgv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, NewSysmainActivity.class);
                intent.putExtra("pId", info.getUserId() + "");
                context.startActivity(intent);
            }
        });
        holder.idGridItemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // TuPianActivity also receives the work id, as "storyId".
                intent.setClass(context, TuPianActivity.class);
                intent.putExtra("pId", info.getUserId() + "");
                intent.putExtra("storyId", info.getWorkId() + "");
                context.startActivity(intent);
            }
        });
        return item;
    }

    static class ViewHolder {
        @BindView(R.id.photo_gridv_meipianlist)
        CircleImageView photoGridvMeipianlist;
        @BindView(R.id.name_tv_itemmeipianlist)
        TextView nameTvItemmeipianlist;
        @BindView(R.id.money_tv_meipianlist)
        TextView moneyTvMeipianlist;
        @BindView(R.id.money_iv_meipianlist)
        ImageView moneyIvMeipianlist;
        @BindView(R.id.bigpic_iv_meipianlist)
        ImageView bigpicIvMeipianlist;
        @BindView(R.id.smallpic1_iv_meipianlist)
        ImageView smallpic1IvMeipianlist;
        @BindView(R.id.smallpic2_iv_meipianlist)
        ImageView smallpic2IvMeipianlist;
        @BindView(R.id.smallpic3_iv_meipianlist)
        ImageView smallpic3IvMeipianlist;
        @BindView(R.id.sign_tv_meipianlist)
        TextView signTvMeipianlist;
        @BindView(R.id.id_grid_item_text)
        RelativeLayout idGridItemText;
        @BindView(R.id.tosheyingshi_rl_meishelistgv)
        RelativeLayout tosheyingshiRlMeishelistgv;
        @BindView(R.id.tophoto_rl_meishelistgridview)
        RelativeLayout tophotoRlMeishelistgridview;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Loads imgs.get(index) into the slot, adding the host prefix and sizing with the given dimen
     * resources. When the list is too short, the drawable is cleared, because a recycled cell
     * would otherwise keep the previous entry's picture. An empty list clears all four slots.
     */
    private void loadImageAt(ImageView pho, List<?> imgs, int index, int widthRes, int heightRes) {
        if (index < imgs.size()) {
            loadImage(pho, ImageUtils.buildSizedUrl(context, "http://image.photos.example/"+imgs.get(index), widthRes, heightRes));
        } else {
            pho.setImageDrawable(null);
        }
    }
    /**
     * 加载图片
     * */
    private void loadImage(ImageView pho,String url){

        // Same path as the avatar: a new PicassoImageLoader is set on the ImageManager singleton
        // before each load, and the load uses the application context.
        ImageManager instance = ImageManager.getInstance();
        PicassoImageLoader loader = new PicassoImageLoader();
        instance.setLoader(loader);
        instance.load(BaseApp.getAppContext(),
                new ImageOptions.Builder()
                        .setUrl(url)
                        .setImageView(pho)
                        .build());

    }
}
