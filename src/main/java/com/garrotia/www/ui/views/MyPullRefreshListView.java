/*
 * PullToRefreshListView whose constructors all set custom pull, refreshing and release prompts,
 * plus a last-updated label, on the loading layout proxy.
 */
package com.garrotia.www.ui.views;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyPullRefreshListView extends PullToRefreshListView {

    public MyPullRefreshListView(Context context) {
        super(context);
        initLabels(context);
    }
    public MyPullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLabels(context);
    }

    public MyPullRefreshListView(Context context, Mode mode) {
        super(context, mode);
        initLabels(context);
    }

    public MyPullRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        initLabels(context);

    }
    private void initLabels(Context context){
        Log.e("TAG", "onPullDownToRefresh");
        // The last-updated label holds the date and time of construction in abbreviated form,
        // formatted with the application context, and is set once here.
        String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        ILoadingLayout startLabels = getLoadingLayoutProxy();
            startLabels.setPullLabel("你可劲拉，拉...");// 刚下拉时，显示的提示
            startLabels.setRefreshingLabel("好嘞，正在刷新...");// 刷新时
            startLabels.setReleaseLabel("你敢放，我就敢刷新...");// 下来达到一定距离时，显示的提示
            startLabels.setLastUpdatedLabel(label); // 刷新时间
    }
}
