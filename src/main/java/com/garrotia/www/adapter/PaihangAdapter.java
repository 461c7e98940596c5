/*
 * Fills a ranking list whose rows start at rank 4. Row position p shows rank p+4, and ranks below
 * 11 are drawn in pink. getView recycles the holder, loads the avatar through the shared
 * ImageManager, and writes the level, name and score. It picks the level icon and colour by
 * comparing the level text with four fixed labels. Tapping a row opens NewSysmainActivity with
 * that person's service user id.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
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
import com.garrotia.www.bean.PaihangBean;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.manager.image.ImageOptions;
import com.garrotia.www.manager.image.PicassoImageLoader;
import com.garrotia.www.ui.activitys.NewSysmainActivity;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.ImageUtils;

import java.util.List;

public class PaihangAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<? extends PaihangBean> rankList;

    public PaihangAdapter(Context context, List<? extends PaihangBean> rankList) {
        this.context = context;
        this.rankList = rankList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Calling setLoader on the ImageManager singleton switches the loader for every later load in
     * the app to Picasso, not only for this adapter, before loading url into view.
     */
    private void loadImage(ImageView view, String url) {
        PicassoImageLoader il = new PicassoImageLoader();
        ImageManager manager = ImageManager.getInstance();
        manager.setLoader(il);
        manager.load(BaseApp.getContext(), new ImageOptions.Builder().setUrl(url).setImageView(view).build());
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_lv_paihang, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Position 0 shows 4. Positions 0 to 6 (ranks 4 to 10) take the pink colour; position 7
        // (rank 11) and later are black.
        holder.numTvPaihang.setText(position + 4 + "");
        if(position + 4<11){
            holder.numTvPaihang.setTextColor(context.getResources().getColor(R.color.officialpink));
        }else{
            holder.numTvPaihang.setTextColor(context.getResources().getColor(R.color.allblack));
        }

        // The head URL is first sized through ImageUtils.buildSizedUrl with the x80 dimension for
        // both sides, and then prefixed with the image host.
        loadImage(holder.photoIvPaihang, "http://image.example/" + ImageUtils.buildSizedUrl(context, rankList.get(position).getHeadUrl(), R.dimen.x80, R.dimen.x80));
        holder.levelTvPaihang.setText(rankList.get(position).getLevel());
        holder.nameTvPaihang.setText(rankList.get(position).getServiceUserName());
        holder.fenTvPaihang.setText(rankList.get(position).getIntegral()+"");
        // The branch compares the text just set on the view, so it matches the level string
        // exactly against the four labels.
        if (holder.levelTvPaihang.getText().toString().equals("钻级")) {
            holder.levelIvPaihang.setImageResource(R.mipmap.new_no0pic);
            holder.levelTvPaihang.setTextColor(context.getResources().getColor(R.color.new_no0));
        } else if (holder.levelTvPaihang.getText().toString().equals("金级")) {
            holder.levelIvPaihang.setImageResource(R.mipmap.new_no1pic);
            holder.levelTvPaihang.setTextColor(context.getResources().getColor(R.color.new_no1));
        } else if (holder.levelTvPaihang.getText().toString().equals("银级")) {
            holder.levelIvPaihang.setImageResource(R.mipmap.new_no2pic);
            holder.levelTvPaihang.setTextColor(context.getResources().getColor(R.color.new_no2));
        } else if (holder.levelTvPaihang.getText().toString().equals("铜级")) {
            holder.levelIvPaihang.setImageResource(R.mipmap.new_no3pic);
            holder.levelTvPaihang.setTextColor(context.getResources().getColor(R.color.new_no3));
        }
        // The listener is replaced on every bind and captures the current position, so the started
        // screen receives the id of the row now shown. The id travels as a string under "pId".
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewSysmainActivity.class);
                intent.putExtra("pId", rankList.get(position).getServiceUserId()+"");
                context.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Unboxing the adapter view's tag to int needs an Integer tag on the list; a missing tag
        // throws NullPointerException here. The extra sent is the row's ranking under "userId",
        // not the service user id.
        int position = (int) adapterView.getTag();
        Intent intent = new Intent(context, NewSysmainActivity.class);
                intent.putExtra("userId", rankList.get(position).getMyRanking() + "");
                context.startActivity(intent);
    }

    /**
     * The six fields are filled by ButterKnife.bind in the constructor, which fails at inflation
     * time if item_lv_paihang lacks any of the ids.
     */
    static class ViewHolder {
        @BindView(R.id.num_tv_paihang)
        TextView numTvPaihang;
        @BindView(R.id.photo_iv_paihang)
        CircleImageView photoIvPaihang;
        @BindView(R.id.level_iv_paihang)
        ImageView levelIvPaihang;
        @BindView(R.id.level_tv_paihang)
        TextView levelTvPaihang;
        @BindView(R.id.name_tv_paihang)
        TextView nameTvPaihang;
        @BindView(R.id.fen_tv_paihang)
        TextView fenTvPaihang;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
