/*
 * Supplies ListView rows for a list of vote records. Each row shows a photographer's avatar,
 * nickname, vote-count text and a heart icon. getView reuses recycled rows through a ViewHolder
 * kept in the view tag and fills them from the record at that position. Heart taps go to the
 * optional listener given to setListener, which receives the photographer id. The list is stored
 * as passed, so later changes to it show up on the next refresh.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.bean.VoteDetailInfo;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.ImageLoadUtils;

import java.util.List;

public class HelpChooseAdapter extends BaseAdapter {

	private List<VoteDetailInfo.VoteRecordsBean> voteRecords;
	private Context context;
	private OnPhotographerClickListener listener;

	public interface OnPhotographerClickListener {
		void onPhotographerSelected(String photographerId);
	}

	public HelpChooseAdapter(Context context, List<VoteDetailInfo.VoteRecordsBean> voteRecords) {
		this.voteRecords = voteRecords;
		this.context = context;
	}

	public void setListener(OnPhotographerClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// Requires a non-null list; an empty list yields no rows.
		return voteRecords.size();
	}

	@Override
	public Object getItem(int position) {
		return voteRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// A new row is inflated only when there is no recycled view; its holder is cached in
			// the tag so later reuse skips the id lookups.
			convertView = View.inflate(BaseApp.getContext(), R.layout.item_lv_helpme, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener below keeps this row's record even after the view
		// is recycled for another position.
		final VoteDetailInfo.VoteRecordsBean record=voteRecords.get(position);
		ImageLoadUtils.loadImage(viewHolder.phoSysHelpme,record.getPhotographerHeadUrl());
		viewHolder.sysName.setText(record.getPhotographerNickName());
		String count=record.getVoteCount();
		// A null or empty count falls through to the no-likes text, so the previous row's count
		// never lingers on a recycled view.
		if (!TextUtils.isEmpty(count)) {
			viewHolder.zanSys.setText("Ta获得了"+count+"个赞");
		}else {
			viewHolder.zanSys.setText("Ta目前还没有赞");
		}
		// Both branches set the state explicitly because a recycled heart may still be selected
		// from another record; only the exact string "1" selects it.
		if (TextUtils.equals(record.getIsVote(),"1")) {
			viewHolder.heartZan.setSelected(true);
		} else {
			viewHolder.heartZan.setSelected(false);
		}
		// A fresh listener is attached on every bind, replacing the one left by the previous
		// record on this view.
		viewHolder.heartZan.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick (View v){
			// Taps do nothing until setListener has been called with a non-null listener.
			if (listener != null) {
				listener.onPhotographerSelected(record.getPhotographerId());
			}
		}
	});
		return convertView;
	}

	static class ViewHolder {
		@BindView(R.id.pho_sys_helpme)
		CircleImageView phoSysHelpme;
		@BindView(R.id.sys_name)
		TextView sysName;
		@BindView(R.id.zan_sys)
		TextView zanSys;
		@BindView(R.id.heart_zan)
		ImageView heartZan;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
