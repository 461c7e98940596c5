/*
 * Binds one agent row from DailiBean.DataBean: head image, name, a formatted count of second-level
 * agents, a formatted benefit figure, and a grid of the second-level agents' heads. refreshView
 * stores the bean's head URL list in the agentHeadUrls field and attaches a new AgentHeadAdapter.
 * That adapter reads the field on every call, so the grid shows the list from the latest refresh.
 */
package com.garrotia.www.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.DailiBean;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.ui.views.MGridView;
import com.garrotia.www.utils.ImageLoadUtils;

import java.util.List;

public class AgentItem extends BaseViewHolder<DailiBean.DataBean> {
    private Context context;
    /**
     * Shared with AgentHeadAdapter; refreshView sets it, and it must be set before the grid asks
     * the adapter for its count.
     */
    private List<String> agentHeadUrls;

    public AgentItem(Context context) {
        this.context = context;
    }
    @Override
    public View createItemView() {
        return View.inflate(BaseApp.getAppContext(), R.layout.item_lv_daili, null);
    }

    @Override
    public void refreshView() {
        View view = getItemView();

        CircleImageView agentone_headimg_ci = (CircleImageView) view.findViewById(R.id.agentonehead_ci);
        TextView agentone_dailitwo_tv = (TextView) view.findViewById(R.id.agentone_dailitwo_tv);
        TextView agentone_name = (TextView) view.findViewById(R.id.agentone_name);
        TextView giveyou_benefit_tv = (TextView) view.findViewById(R.id.giveyou_benefit_tv);
        MGridView agenttwo_head_gv = (MGridView) view.findViewById(R.id.agenttwo_head_gv);

        DailiBean.DataBean dataBean = getData();
        //设置头像
        ImageLoadUtils.loadImage(agentone_headimg_ci,dataBean.getAgentUserHeadUrl());
        //设置数据
        agentone_name.setText(dataBean.getAgentUserName());
        // The count placeholder gets the size of the second-level head list, so 4 URLs give 4.
        agentone_dailitwo_tv.setText(String.format(context.getString(R.string.twodailinum),dataBean.getAgentTargetAgentHeadUrls().size()));
        // priceCount arrives as a string and is parsed with Integer.parseInt, so it must hold a
        // whole number such as "120"; any other text throws NumberFormatException.
        giveyou_benefit_tv.setText(String.format(context.getString(R.string.giveyoubenifit),Integer.parseInt(dataBean.getPriceCount())));
        //传递数据集
        agentHeadUrls = dataBean.getAgentTargetAgentHeadUrls();
        // A new adapter is built on each refresh, and it reads agentHeadUrls through the outer
        // instance.
        AgentHeadAdapter agentHeadAdapter = new AgentHeadAdapter();
        //设置adater
        agenttwo_head_gv.setAdapter(agentHeadAdapter);

    }

    private class AgentHeadAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return agentHeadUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return agentHeadUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the cell the grid hands back when there is one, and inflates only when none
            // is given.
            if (convertView==null){
                //加载视图
                convertView = View.inflate(BaseApp.getAppContext(),R.layout.item_agenttwo,null);
            }
            CircleImageView circleImageView = (CircleImageView) convertView.findViewById(R.id.agenttwo_ci);
            //加载图片
            ImageLoadUtils.loadImage(circleImageView,agentHeadUrls.get(position));
            return convertView;
        }
    }
}
