/*
 * Binds one selectable time-period row: the time text, its icon, a selected state, and a status
 * label shown when the period is used or passed.
 */
package com.garrotia.www.adapter2;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.PeriodBean;

public class UserPeriodHolder extends BaseViewHolder<PeriodBean> {
    /**
     * The text colors as first inflated, captured on the first bind before any setTextColor call,
     * so that later binds of a free period can restore them.
     */
    private ColorStateList defaultTextColors;

    @Override
    public View createItemView() {
        return View.inflate(BaseApp.getContext(),R.layout.item_userchooseperiod,null);
    }

    @Override
    public void refreshView() {
        View itemView = getItemView();
        PeriodBean periodBean = getData();

        ImageView period_iv = (ImageView) itemView.findViewById(R.id.period_iv);
        TextView period_text = (TextView) itemView.findViewById(R.id.period_text);
        TextView period_status_tv = (TextView) itemView.findViewById(R.id.period_status_tv);
        if(defaultTextColors == null){
            defaultTextColors = period_text.getTextColors();
        }

        period_text.setText(periodBean.time);
        period_iv.setImageResource(periodBean.periodIconId);
        // Selection only toggles the text view's selected state; how that looks is left to the
        // layout.
        if(periodBean.isChoosed){
            period_text.setSelected(true);
        }else{
            period_text.setSelected(false);
        }
        // If both isUse and isPass are true, the used label wins because it is checked first.
        if(periodBean.isPass || periodBean.isUse){
            period_text.setTextColor(BaseApp.getContext().getResources().getColor(R.color.blacksix));
            period_status_tv.setVisibility(View.VISIBLE);
            if(periodBean.isUse){
                period_status_tv.setText(BaseApp.getContext().getString(R.string.isuse));
            }else if(periodBean.isPass){
                period_status_tv.setText(BaseApp.getContext().getString(R.string.ispass));
            }
        }else{
            // The label is hidden and the text colour goes back to the layout's own colours.
            period_text.setTextColor(defaultTextColors);
            period_status_tv.setVisibility(View.GONE);
        }
    }
}
