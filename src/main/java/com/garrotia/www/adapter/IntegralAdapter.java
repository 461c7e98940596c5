/*
 * Lists integral change records in a ListView. Each row shows a title, details, a time and a
 * signed amount, with an optional double badge. getView reuses rows through a cached ViewHolder.
 * It attaches a click handler that chooses a destination from the row's title. Then it picks the
 * amount's colour and badge from the amount's sign and the double flag.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.bean.IntegralBean;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.ui.activitys.GuanLiActivity;
import com.garrotia.www.ui.activitys.NewCOrderDetailActivity;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class IntegralAdapter extends BaseAdapter {

	private List<IntegralBean.DataBean> items;
	private Context context;

	public IntegralAdapter(Context context, List<IntegralBean.DataBean> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// Requires a non-null list; an empty list yields no rows.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		boolean bCame = PreferenceStore.getInstance(BaseApp.getContext()).getBoolean("loginCamera");
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_lv_integral, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		IntegralBean.DataBean mData=items.get(position);
		// The title is captured at bind time and must be non-null, because the click handler calls
		// equals on it.
		final String title=items.get(position).getTitle();
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first title opens GuanLiActivity, and the next two titles do nothing. Every
				// other title posts the record's relation id and opens NewCOrderDetailActivity.
				if (title.toString().equals("上传作品展示")){
					NavigationUtils.startActivity(context, GuanLiActivity.class);
				}else if (title.toString().equals("落选鼓励")||title.toString().equals("删除作品")){
					// these entries open nothing
				}else {
					String alburlId=items.get(position).getRelationId();
					// The event is posted sticky before the activity starts, so the new screen can
					// still receive the relation id when it subscribes later.
					EventBus.getDefault().postSticky(new UrlHolder(alburlId));
					NavigationUtils.startActivity(context, NewCOrderDetailActivity.class);
				}

			}
		});
		viewHolder.titleTvIntegral.setText(items.get(position).getTitle());
		viewHolder.contentIntegral.setText(items.get(position).getDetils());
		viewHolder.timeTvIntegral.setText(items.get(position).getChangeTime());
		int changeAmount=items.get(position).getChangeAmount();
		int isDouble=items.get(position).getIsDouble();
		// The three branches cover every int, so each recycled row gets its text, badge visibility
		// and colour reset. For example, 10 with flag 1 gives "+10" in blue with the badge; 10
		// with flag 0 gives "+10" in the accent colour; -5 gives "-5" in black.
		if (changeAmount>0&&isDouble==1){
			viewHolder.numberIntegral.setText("+" + changeAmount);
			viewHolder.doubleIntegral.setVisibility(View.VISIBLE);
			viewHolder.doubleIntegral.setImageResource(R.mipmap.double_integral);
			viewHolder.numberIntegral.setTextColor(context.getResources().getColor(R.color.button_blue));
		}else if (changeAmount>0&&isDouble!=1){
			viewHolder.numberIntegral.setText("+" + changeAmount);
			viewHolder.doubleIntegral.setVisibility(View.GONE);
			viewHolder.numberIntegral.setTextColor(context.getResources().getColor(R.color.colorAccent));
		}else if (changeAmount<=0){
			// Zero lands here and shows as "0" without a plus sign.
			viewHolder.numberIntegral.setText(""+changeAmount);
			viewHolder.doubleIntegral.setVisibility(View.GONE);
			viewHolder.numberIntegral.setTextColor(context.getResources().getColor(R.color.blackthree));
		}
		return convertView;
	}

	static class ViewHolder {
		@BindView(R.id.title_tv_integral)
		TextView titleTvIntegral;
		@BindView(R.id.content_integral)
		TextView contentIntegral;
		@BindView(R.id.time_tv_integral)
		TextView timeTvIntegral;
		@BindView(R.id.number_detail_integral)
		TextView numberIntegral;
		@BindView(R.id.double_integral)
		ImageView doubleIntegral;

		/**
		 * The holder is only used to bind the five row views.
		 */
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
