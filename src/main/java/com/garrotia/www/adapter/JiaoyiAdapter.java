/*
 * Feeds a list of transaction records into a list view, one item_lv_money row each. getView reuses
 * a row and its ViewHolder through the view tag, then fills in the time, the title, a shortened
 * detail and a signed, coloured amount, and sets a click handler. A click posts the shortened
 * detail as a sticky UrlHolder event and then opens one of two order detail screens. The
 * "loginCamera" preference, read on each bind, picks which screen opens.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.bean.JiaoyiBean;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.ui.activitys.NewCOrderDetailActivity;
import com.garrotia.www.ui.activitys.NewUserOrderDetailActivity;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;

import java.util.List;

public class JiaoyiAdapter extends BaseAdapter {
    private Context context;
    private List<JiaoyiBean.DataBean.TransactionsBean> transactions;
    private LayoutInflater inflater;
    static class ViewHolder {
        @BindView(R.id.title_tv_itemMoney)
        TextView titleTvItemMoney;
        @BindView(R.id.time_tv_money)
        TextView timeTvMoney;
        @BindView(R.id.number_tv_money)
        TextView numberTvMoney;
        @BindView(R.id.num_tv_money)
        TextView numTvMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    public JiaoyiAdapter(Context context, List<JiaoyiBean.DataBean.TransactionsBean> transactions){
        this.context = context;
        this.transactions = transactions;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return transactions.size();
    }

    @Override
    public Object getItem(int i) {
        return transactions.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        String detailForClick;
        // Read on every bind and captured by the click listener, so a row opens the screen that
        // matches the preference as it was when the row was last bound, not when it is clicked.
        final boolean loginCamera = PreferenceStore.getInstance(BaseApp.getAppContext()).getBoolean("loginCamera");
        if(view == null){
            // inflate is a static View method, so calling it through the still-null view reference
            // works; the tag set below lets later binds reuse the holder instead of looking the
            // views up again.
            view = view.inflate(context,R.layout.item_lv_money,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        // Details shorter than six characters are shown whole, and longer ones lose their first
        // five characters, e.g. "ABCDE42" (7 chars) becomes "42". The same shortened text is shown
        // in numTvMoney and carried by the click event.
        if (transactions.get(i).getDetail().length()<6){
            detailForClick = transactions.get(i).getDetail();
        }else {
            detailForClick = transactions.get(i).getDetail().substring(5, transactions.get(i).getDetail().length());
        }
        if(!TextUtils.isEmpty(detailForClick) && Character.isDigit(detailForClick.charAt(0))){
            // only parsed when the detail starts with a digit
            Integer.parseInt(detailForClick.substring(0,1));
        }
        final String orderDetail = detailForClick;
        // The listener is replaced on every bind because a recycled row would otherwise keep the
        // previous transaction's detail.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted sticky so the order detail activity, which starts only after this call,
                // can still receive the UrlHolder when it subscribes.
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new UrlHolder(orderDetail));
                if(loginCamera){
                    NavigationUtils.startActivity(context, NewCOrderDetailActivity.class);
                }else {
                    NavigationUtils.startActivity(context,NewUserOrderDetailActivity.class);

                }
            }
        });
        holder.timeTvMoney.setText(transactions.get(i).getTime());
        holder.titleTvItemMoney.setText(transactions.get(i).getTitle());
        holder.numTvMoney.setText(detailForClick);
        // An amount whose text has no minus sign gets a leading "+" and colorAccent, e.g. "15.00"
        // shows "+15.00"; "-15.00" is shown unchanged in allblack.
        if(! transactions.get(i).getAmount().toString().contains("-")){
            holder.numberTvMoney.setText("+"+transactions.get(i).getAmount());
            holder.numberTvMoney.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }else {
            holder.numberTvMoney.setText(transactions.get(i).getAmount());
            holder.numberTvMoney.setTextColor(context.getResources().getColor(R.color.allblack));
        }


        return view;
    }
}
