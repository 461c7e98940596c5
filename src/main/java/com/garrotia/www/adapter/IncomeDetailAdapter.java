/*
 * Shows income detail rows for a list of detail beans in a ListView. getView reuses rows through a
 * cached ViewHolder, sets the date and the row's tap target, and shows or hides the avatar. It
 * then picks which views are shown from the title, and picks colours and the amount text from the
 * numeric income and colour type. Because rows are recycled, every branch sets visibility and
 * colour explicitly, and the holder keeps the layout's original colours for the reset case.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.bean.RedPacketHomeInfo;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.manager.image.ImageOptions;
import com.garrotia.www.manager.image.PicassoImageLoader;
import com.garrotia.www.ui.activitys.AgentHomeActivity;
import com.garrotia.www.ui.activitys.OldChildActivity;
import com.garrotia.www.ui.views.CircleImageView;

import java.util.List;

public class IncomeDetailAdapter extends BaseAdapter {

	private List<RedPacketHomeInfo.DetailBean> details;
	private Context context;

	public IncomeDetailAdapter(Context context, List<RedPacketHomeInfo.DetailBean> details) {
		this.context = context;
		this.details = details;
	}

	@Override
	public int getCount() {
		// Requires a non-null list; an empty list yields no rows.
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// The holder constructor also records the layout's default text colours, which is only
			// correct on a freshly inflated view.
			convertView = View.inflate(context, R.layout.item_lv_income, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Final so the click listeners below keep this row's bean even after the view is recycled.
		final RedPacketHomeInfo.DetailBean detail = details.get(position);

		viewHolder.dateIncome.setText(detail.getTime());

		// The whole row opens OldChildActivity with the order id and a fixed isFrom value of "2".
		viewHolder.mItemLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OldChildActivity.class);
				intent.putExtra("isFrom", "2");
				intent.putExtra("orderId", detail.getOrderId());
				context.startActivity(intent);
			}
		});
		// A null or empty head URL hides the avatar. Otherwise the avatar is shown, loaded from
		// the image host and made to open AgentHomeActivity for the row's user.
		if (TextUtils.isEmpty(detail.getHeadUrl())){
			viewHolder.phoCiv.setVisibility(View.GONE);
		}else {
			viewHolder.phoCiv.setVisibility(View.VISIBLE);
			loadImage(viewHolder.phoCiv,"http://image.example/"+detail.getHeadUrl());
			viewHolder.phoCiv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context, AgentHomeActivity.class);
					intent.putExtra("userId",detail.getUserId());
					context.startActivity(intent);
				}
			});
		}

		// The title must be non-null, because the checks below call equals on it.
		String title = detail.getTitle();
		viewHolder.nameTv.setText(title);
		// Three layouts are chosen by title. The first title shows the red area and the source
		// text. The second hides the red area, order type and source. Any other title shows the
		// red area and order type but hides the source.
		if (title.equals("摄影师加片提成")){
			viewHolder.redRl.setVisibility(View.VISIBLE);
			viewHolder.orderType.setVisibility(View.GONE);
			viewHolder.incomeFrom.setVisibility(View.VISIBLE);
			viewHolder.incomeFrom.setText(detail.getBefrom());
		}else if (title.equals("红包提现")){
			viewHolder.redRl.setVisibility(View.GONE);
			viewHolder.orderType.setVisibility(View.GONE);
			viewHolder.incomeFrom.setVisibility(View.GONE);
		}else {
			viewHolder.redRl.setVisibility(View.VISIBLE);
			viewHolder.orderType.setVisibility(View.VISIBLE);
			viewHolder.orderType.setText(detail.getType());
			viewHolder.incomeFrom.setVisibility(View.GONE);
		}

		// Runs after the title block, so its visibility and colour choices win. When either string
		// is empty, the amount text is cleared and the layout's colours are restored.
		int income = 0;
		int type = 0;
		String mIncome = detail.getIncome();
		String mType = detail.getColourType();
		// Both strings must be non-empty to take this path, and both must be plain integers or
		// parseInt throws NumberFormatException.
		if (!TextUtils.isEmpty(mIncome) && !TextUtils.isEmpty(mType)) {
			income = Integer.parseInt(mIncome);
			type = Integer.parseInt(mType);
			// Income 20 or 140 takes the pink branch whatever the colour type. For example, income
			// "20" with type "2" is pink, hides the source and shows "+20".
			if (income == 20 || income == 140 || type == 0) {
				viewHolder.incomeFrom.setVisibility(View.GONE);
				viewHolder.moneyIncome.setText("+" + income);
				viewHolder.moneyIncome.setTextColor(context.getResources().getColor(R.color.officialpink_light));
				viewHolder.nameTv.setTextColor(context.getResources().getColor(R.color.officialpink_light));
			} else {
				// Type 2 shows the order type and source in black. A negative amount keeps its own
				// minus sign, so -15 shows as "-15", while 15 shows as "+15".
				if (type == 2) {
					viewHolder.orderType.setVisibility(View.VISIBLE);
					viewHolder.orderType.setText(detail.getType());
					viewHolder.incomeFrom.setVisibility(View.VISIBLE);
					viewHolder.incomeFrom.setText(detail.getBefrom());
					viewHolder.moneyIncome.setTextColor(context.getResources().getColor(R.color.blackthree));
					viewHolder.nameTv.setTextColor(context.getResources().getColor(R.color.blackthree));
					if (income < 0) {
						viewHolder.moneyIncome.setText("" + income);
					} else {
						viewHolder.moneyIncome.setText("+" + income);
					}
				} else {
					// Any other colour type shows the amount in blue with a plus sign prefixed.
					viewHolder.moneyIncome.setText("+" + income);
					viewHolder.moneyIncome.setTextColor(context.getResources().getColor(R.color.button_blue));
					viewHolder.nameTv.setTextColor(context.getResources().getColor(R.color.button_blue));
				}
			}
		} else {
			viewHolder.moneyIncome.setText("");
			viewHolder.moneyIncome.setTextColor(viewHolder.moneyColors);
			viewHolder.nameTv.setTextColor(viewHolder.nameColors);
		}
		return convertView;
	}
	/**
	 * Installs a new Picasso-based loader on the shared ImageManager instance before each load,
	 * then loads the URL into the view using the application context.
	 */
	private void loadImage(ImageView iv , String imgUrl) {
		PicassoImageLoader imageLoader =new PicassoImageLoader() ;
		ImageManager imageManager =  ImageManager.getInstance();
		imageManager.setLoader(imageLoader);
		imageManager.load(BaseApp.getContext(), new ImageOptions.Builder().setUrl(imgUrl).setImageView(iv).build());
	}
	static class ViewHolder {
		@BindView(R.id.pho_civ)
		CircleImageView phoCiv;
		@BindView(R.id.name_tv)
		TextView nameTv;
		@BindView(R.id.income_from)
		TextView incomeFrom;
		@BindView(R.id.order_type)
		TextView orderType;
		@BindView(R.id.date_income)
		TextView dateIncome;
		@BindView(R.id.money_income)
		TextView moneyIncome;
		@BindView(R.id.item_ll)
		LinearLayout mItemLl;
		@BindView(R.id.red_rl)
		RelativeLayout redRl;

		/**
		 * Captured in the constructor before any row changes them, so the empty-amount branch can
		 * restore the layout's own colour lists.
		 */
		ColorStateList moneyColors;
		ColorStateList nameColors;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
			moneyColors = moneyIncome.getTextColors();
			nameColors = nameTv.getTextColors();
		}
	}
}
