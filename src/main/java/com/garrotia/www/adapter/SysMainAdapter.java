/*
 * Fills one list row per work. Each row shows the work's tab name and price, a grid of its images,
 * and three fixed lines of shot time, shot count and retouch count chosen by the tab name. Rows
 * are reused through a ViewHolder kept in the row's tag. The row's position is stored as the
 * grid's tag, so onItemClick, which this adapter registers on every grid, can find the work and
 * open TuPianActivity with the clicked image's id and the parent id.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.R;
import com.garrotia.www.bean.CameraManInfo;
import com.garrotia.www.ui.activitys.TuPianActivity;
import com.garrotia.www.ui.views.MGridView;

import java.util.List;

/**
 * 摄影师详情中套系列表适配器
 */

public class SysMainAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;

    /**
     * The list passed in is held, not copied; the count, the rows and the clicks all index into it
     * by position.
     */
    private List<CameraManInfo.DataBean.WorksBean> worksList;

    /**
     * Passed on unchanged to TuPianActivity as the "pId" extra on each image click.
     */
    private String parentId;

    public SysMainAdapter(Context context, List<CameraManInfo.DataBean.WorksBean> worksList, String parentId) {
        this.context = context;
        this.worksList = worksList;
        this.parentId = parentId;
    }

    @Override
    public int getCount() {
        return worksList.size();
    }

    @Override
    public Object getItem(int i) {
        return worksList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder;

        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // is bound once and kept in the tag; recycled rows get that same holder back.
        if(null == convertView){
            convertView = View.inflate(context, R.layout.item_lv_sheyingshi, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.typeTvSheyingshi.setText(worksList.get(position).getTabName());
        // Appending "" turns the price into text whatever its type, which also keeps setText from
        // reading an int as a resource id.
        viewHolder.moneyTyItemsheyingshi.setText(worksList.get(position).getPrice()+"");

        // A new SysPicAdapter is made on every bind, since a recycled grid may still hold another
        // work's images.
        viewHolder.picGdv.setAdapter(new SysPicAdapter(context, worksList.get(position).getImgArray()));
        // The grid's tag holds the row position; onItemClick reads it back because the grid's own
        // click reports only the image position.
        viewHolder.picGdv.setTag(position);
        viewHolder.picGdv.setOnItemClickListener(this);

        // Reads the tab name back from the view just set. Any name other than the three listed, an
        // empty one included, falls to the last branch: 2 hours, 60 shots, 20 retouched.
        if (viewHolder.typeTvSheyingshi.getText().toString().equals("婚纱")) {
            viewHolder.paishetimeTvSys.setText("拍摄时间：4小时");
            viewHolder.paishenumTvSys.setText("拍摄张数：200张");
            viewHolder.jingxiunumTvSys.setText("精修张数：30张");
        } else if (viewHolder.typeTvSheyingshi.getText().toString().equals("婚礼")) {
            viewHolder.paishetimeTvSys.setText("拍摄时间：6小时");
            viewHolder.paishenumTvSys.setText("拍摄张数：300张");
            viewHolder.jingxiunumTvSys.setText("精修张数：60张");
        } else if (viewHolder.typeTvSheyingshi.getText().toString().equals("Cosplay")) {
            viewHolder.paishetimeTvSys.setText("拍摄时间：1小时");
            viewHolder.paishenumTvSys.setText("拍摄张数：40张");
            viewHolder.jingxiunumTvSys.setText("精修张数：10张");
        } else {
            viewHolder.paishetimeTvSys.setText("拍摄时间：2小时");
            viewHolder.paishenumTvSys.setText("拍摄张数：60张");
            viewHolder.jingxiunumTvSys.setText("精修张数：20张");
        }

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unboxes the row position set in getView; parent here is the inner grid, not the outer
        // list.
        int tag = (int) parent.getTag();

        Intent toTupian = new Intent(context, TuPianActivity.class);
        // For row 2 and image 5, this sends the sixth entry of the third work's getIdArray. The
        // grid position indexes the id list directly, so that list must line up with getImgArray's
        // order.
        toTupian.putExtra("storyId",""+String.valueOf(worksList.get(tag).getIdArray().get(position)));
        toTupian.putExtra("pId",parentId);
        context.startActivity(toTupian);
    }

    /**
     * Holds the six views of one item_lv_sheyingshi row, filled by ButterKnife in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.type_tv_sheyingshi)
        TextView typeTvSheyingshi;
        @BindView(R.id.money_ty_itemsheyingshi)
        TextView moneyTyItemsheyingshi;
        @BindView(R.id.pic_gdv)
        MGridView picGdv;
        @BindView(R.id.paishenum_tv_sys)
        TextView paishenumTvSys;
        @BindView(R.id.paishetime_tv_sys)
        TextView paishetimeTvSys;
        @BindView(R.id.jingxiunum_tv_sys)
        TextView jingxiunumTvSys;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
