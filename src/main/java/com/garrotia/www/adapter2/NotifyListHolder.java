/*
 * Binds one notification row: the message text, its creation time formatted by
 * UIUtils.formatChatTime, and a text color that marks whether it has been read.
 */
package com.garrotia.www.adapter2;

import android.view.View;
import android.widget.TextView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.PushMessageListInfo;
import com.garrotia.www.utils.UIUtils;

public class NotifyListHolder extends BaseViewHolder<PushMessageListInfo.ListBean> {
    @Override
    public View createItemView() {
        return View.inflate(BaseApp.getContext(), R.layout.item_notifylist, null);
    }

    @Override
    public void refreshView() {
        View itemView = getItemView();
        TextView content = (TextView) itemView.findViewById(R.id.notify_content_tv);
        TextView time = (TextView) itemView.findViewById(R.id.notify_time_tv);
        PushMessageListInfo.ListBean listBean = getData();
        // An isRead of 0 counts as unread and gets blackthree; any other value, not just 1, gets
        // blacknine.
        if (listBean.getIsRead() == 0) {
            content.setTextColor(BaseApp.getContext().getResources().getColor(R.color.blackthree));
        } else {
            content.setTextColor(BaseApp.getContext().getResources().getColor(R.color.blacknine));
        }
        content.setText(listBean.getContent());
        time.setText(UIUtils.formatChatTime(listBean.getCreateTime()));

    }
}
