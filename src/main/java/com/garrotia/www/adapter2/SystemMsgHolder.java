/*
 * Fills one system notification row with the message text and its creation time. The row is
 * inflated with the application context, so this holder needs no constructor arguments.
 * refreshView reads both views and the data each time it binds.
 */
package com.garrotia.www.adapter2;

import android.view.View;
import android.widget.TextView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.SystemMsgInfo;
import com.garrotia.www.utils.UIUtils;

public class SystemMsgHolder extends BaseViewHolder<SystemMsgInfo.DataBean> {

    @Override
    public View createItemView() {
        return View.inflate(BaseApp.getContext(), R.layout.item_systemnotifylist, null);
    }

    @Override
    public void refreshView() {
        View notifyItem = getItemView();

        TextView contentTv = (TextView) notifyItem.findViewById(R.id.notify_content_tv);
        TextView timeTv = (TextView) notifyItem.findViewById(R.id.notify_time_tv);

        SystemMsgInfo.DataBean info = getData();
        contentTv.setText(info.getContent());
        // The raw creation time is passed to UIUtils.formatChatTime, and only the returned string
        // is shown.
        timeTv.setText(UIUtils.formatChatTime(info.getCreateTime()));
    }
}
