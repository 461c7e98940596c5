/*
 * Shows a ranking list of agents in item_lv_meipbao rows: rank number, circular avatar, nickname,
 * total earnings, and counts of first- and second-level agents. getView recycles rows through the
 * ViewHolder tag and rebinds every field on each call. Tapping a row opens AgentHomeActivity for
 * that entry's user id. Avatars are requested through loadImage, which goes through the shared
 * ImageManager.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.bean.MeibaoBean;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.manager.image.ImageOptions;
import com.garrotia.www.manager.image.PicassoImageLoader;
import com.garrotia.www.ui.activitys.AgentHomeActivity;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.ImageUtils;

import java.util.List;

public class MeibaoAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    private List<MeibaoBean.DataBean.RankListBean> rankList;

    public MeibaoAdapter(Context context, List<MeibaoBean.DataBean.RankListBean> rankList) {
        this.context = context;
        this.rankList = rankList;
    }

    @Override
    public int getCount() {
        return rankList.size();
    }

    @Override
    public Object getItem(int i) {
        return rankList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_lv_meipbao, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The rank is position plus one, so the first entry shows "1". The + "" turns the int into
        // text so that setText does not treat it as a resource id.
        holder.userNum.setText(i + 1 + "");
        // buildSizedUrl sizes the head URL with x80 for both sides, and the image host prefix is
        // then put in front of its result.
        loadImage(holder.phoUser, "http://image.photos.example/" + ImageUtils.buildSizedUrl(context, rankList.get(i).getHeadUrl(), R.dimen.x80, R.dimen.x80));
        // Reads as "first-level agents: N people  second-level agents: M people", built from the
        // two counts.
        holder.agentDetail.setText("一级代理:" + rankList.get(i).getAgentCount() + "人  二级代理:" + rankList.get(i).getAgentAgentCount() + "人");
        holder.nameUser.setText(rankList.get(i).getNickName());
        holder.earnMoney.setText(rankList.get(i).getTotalEarnMoney());
        // Captured as a final local so the listener opens the user the row was bound to; the
        // listener is set again on each bind so that recycled rows do not open a stale user.
        final String userId = rankList.get(i).getUserId();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AgentHomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                // AgentHomeActivity receives the id as the "userId" string extra.
                intent.putExtra("userId", userId);
                context.startActivity(intent);

            }
        });


        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    static class ViewHolder {
        @BindView(R.id.user_num)
        TextView userNum;
        @BindView(R.id.pho_user)
        CircleImageView phoUser;
        @BindView(R.id.name_user)
        TextView nameUser;
        @BindView(R.id.earn_money)
        TextView earnMoney;
        @BindView(R.id.agent_detail)
        TextView agentDetail;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);


        }
    }

    /**
     * 加载图片
     *
     * @param pho     控件
     * @param imgUrl 图片地址
     */
    private void loadImage(ImageView pho, String imgUrl) {
        // Each call hands a new PicassoImageLoader to the ImageManager singleton through setLoader
        // and then loads with the application context, not the adapter's context.
        ImageManager instance = ImageManager.getInstance();
        PicassoImageLoader loader = new PicassoImageLoader();
        instance.setLoader(loader);
        instance.load(BaseApp.getAppContext(),
                new ImageOptions.Builder()
                        .setUrl(imgUrl)
                        .setImageView(pho)
                        .build());

    }
}
