/*
 * Binds one row of the user's own activities list from a ServerActivitiesInfo.DataBean, choosing
 * texts, colours, visibility and the avatar row by the activity state. refreshView reads the bean
 * from getData() and the inflated row from getItemView(). When the state is 0 and nobody has
 * joined, the cancel button calls cancelActivity, which sends the cancel request and reacts to the
 * returned code. Rows that are not expired open the detail screen on click. The context given to
 * the constructor is used for resources, navigation and dialogs.
 */
package com.garrotia.www.adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.NormalBackInfo;
import com.garrotia.www.bean.ServerActivitiesInfo;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.activitys.MyActivitiesActivity;
import com.garrotia.www.ui.activitys.NewActDetailActivity;
import com.garrotia.www.ui.activitys.PreLoginActivity;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.ImageLoadUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityItem extends BaseViewHolder<ServerActivitiesInfo.DataBean> {
    /**
     * Used for resources, starting screens and dialogs; after a successful cancel it is cast to
     * Activity for the dialog, so an Activity must be passed in.
     */
    private Context context;

    public ActivityItem(Context context) {
        this.context = context;
    }

    //取消约拍活动
    public void cancelActivity(final ServerActivitiesInfo.DataBean dataBean){
        // Sends the cancel request asynchronously with the activity id; the result arrives in one
        // of the two callbacks below.
        RetrofitManager
                .getInstance()
                .getApiService()
                .cancelActivity(dataBean.getMjActivityId())
                .enqueue(new Callback<NormalBackInfo>() {
                    @Override
                    public void onFailure(Call<NormalBackInfo> call, Throwable t) {
                        // Network or conversion failures go to the shared error handler, and
                        // nothing in this row changes.
                        ErrorHelper.handleError(t);
                    }

                    @Override
                    public void onResponse(Call<NormalBackInfo> call, Response<NormalBackInfo> response) {
                        // Retrofit gives a null body for unsuccessful HTTP responses, and in that
                        // case nothing happens.
                        NormalBackInfo datas=response.body();
                        if(datas!=null){
                            if(datas.code==200){
                                // Code 200 means the activity was cancelled, and the success
                                // dialog is shown with MyActivitiesActivity passed as its target
                                // screen.
                                DialogUtils.showSuccessDialog((Activity)context, MyActivitiesActivity.class);

                            }else if (datas.code==213){//未登录
                                NavigationUtils.startActivity(context,PreLoginActivity.class);
                            }else {
                                // Any code other than 200 and 213 shows the server's message as a
                                // toast.
                                ToastUtils.showToast(context,datas.message);
                            }

                        }
                    }

                });
    }

    @Override
    public View createItemView() {
        // Inflated with the application context and no parent, not with the context kept in this
        // holder.
        return View.inflate(BaseApp.getAppContext(), R.layout.item_reviewact_listview,null);
    }

    @Override
    public void refreshView() {
        View view=getItemView();

        final ServerActivitiesInfo.DataBean dataBean =getData();
        TextView item_reviewact_address_tv=(TextView) view.findViewById(R.id.item_reviewact_address_tv);
        TextView item_reviewact_time_tv=(TextView) view.findViewById(R.id.item_reviewact_time_tv);
        TextView price_tv=(TextView) view.findViewById(R.id.price_tv);
        TextView activity_status_tv=(TextView) view.findViewById(R.id.activity_status_tv);
        TextView item_hadjoin_num_tv=(TextView) view.findViewById(R.id.item_hadjoin_num_tv);
        TextView cancel_act_tv=(TextView) view.findViewById(R.id.cancel_act);
        LinearLayout money_ll=(LinearLayout) view.findViewById(R.id.money_ll);
        LinearLayout user_info=(LinearLayout) view.findViewById(R.id.user_info_icreate);

        // Only states 0, 1 and 10 are handled. For any other value the texts, colours and
        // visibilities keep what was set earlier, and the click listener below is still attached
        // because the state is not 10.
        if (dataBean.getActivityState()==0){

            // 0：进行中
            activity_status_tv.setText("进行中");
            // Colours are set in every handled branch, not only the expired one, because state 10
            // turns them grey and a row bound again must get its normal colours back.
            activity_status_tv.setTextColor(context.getResources().getColor(R.color.officialpink_light));
            // 地址
            item_reviewact_address_tv.setText(dataBean.getPlaceName());
            item_reviewact_address_tv.setTextColor(context.getResources().getColor(R.color.blackthree));
            //时间
            item_reviewact_time_tv.setText(""+dataBean.getShotDate()+"  ·  "+dataBean.getTabName() );
            item_reviewact_time_tv.setTextColor(context.getResources().getColor(R.color.blackthree));

            item_hadjoin_num_tv.setText("已有"+dataBean.getPersonCount()+"人加入");
            item_hadjoin_num_tv.setTextColor(context.getResources().getColor(R.color.blackthree));

            price_tv.setVisibility(View.VISIBLE);
            money_ll.setVisibility(View.VISIBLE);
            price_tv.setText(""+dataBean.getPrice());

            //已创建的约拍活动
            user_info.setVisibility(View.VISIBLE);
            // Cancel is hidden first and shown again below only when nobody has joined.
            cancel_act_tv.setVisibility(View.GONE);

            //取消活动
            if (dataBean.getPersonCount()==0){
                // Cleared so that no avatars from an earlier binding stay next to the cancel
                // button.
                user_info.removeAllViews();
                cancel_act_tv.setVisibility(View.VISIBLE);
                cancel_act_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelActivity(dataBean);
                    }
                });
            }else {
                //显示已加入的订单用户信息
                user_info.removeAllViews();
                //用户头像
                for (int i=0;i<dataBean.getPersonCount();i++){
                    // One round avatar is made per joined person, reading headUrls at the same
                    // index, so that list must hold at least personCount entries.
                    CircleImageView circleImageView=new CircleImageView(context);
                    // Square side in pixels from the x60 dimension resource; getDimension returns
                    // a float and the cast drops the fraction.
                    int width = (int) context.getResources().getDimension(R.dimen.x60);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                    // The first avatar gets no left margin, so with 3 people the margins are 0, 5
                    // and 5 raw pixels.
                    if(i != 0){
                        params.leftMargin = 5;
                    }
                    user_info.addView(circleImageView,params);
                    ImageLoadUtils.loadImage(circleImageView,dataBean.getHeadUrls().get(i));
                }


            }



        }else if (dataBean.getActivityState()==1){
            // 1：完成
            activity_status_tv.setText("已完成");
            activity_status_tv.setTextColor(context.getResources().getColor(R.color.officialpink_light));
            item_reviewact_address_tv.setText(dataBean.getPlaceName());
            item_reviewact_address_tv.setTextColor(context.getResources().getColor(R.color.blackthree));
            item_reviewact_time_tv.setText(""+dataBean.getShotDate()+"  ·  "+dataBean.getTabName() );
            item_reviewact_time_tv.setTextColor(context.getResources().getColor(R.color.blackthree));
            item_hadjoin_num_tv.setText( "已有"+""+dataBean.getPersonCount()+"人加入");
            item_hadjoin_num_tv.setTextColor(context.getResources().getColor(R.color.blackthree));
            //显示价格
            price_tv.setVisibility(View.VISIBLE);
            money_ll.setVisibility(View.VISIBLE);
            price_tv.setText(""+dataBean.getPrice());
            //显示头像
            user_info.setVisibility(View.VISIBLE);
            cancel_act_tv.setVisibility(View.GONE);
            // Cleared before refilling so that binding the row again does not add a second set of
            // avatars.
            user_info.removeAllViews();
            //加载图片
            for (int i=0;i<dataBean.getPersonCount();i++){
                // In this state each avatar comes from the layout_pho_type layout and is added
                // with default params, unlike the sized views built for state 0; the same headUrls
                // index rule applies.
                View header= LayoutInflater.from(context).inflate(R.layout.layout_pho_type,null);
                CircleImageView pho_user=(CircleImageView)header.findViewById(R.id.pho_user);
                user_info.addView(header);//把头像布局加入容器

                ImageLoadUtils.loadImage(pho_user,dataBean.getHeadUrls().get(i));
            }



        }else if (dataBean.getActivityState()==10) {
            // 10：过期
            activity_status_tv.setText("已过期");

            // Expired rows grey out every text and hide the price, the avatars and the cancel
            // button.
            activity_status_tv.setTextColor(context.getResources().getColor(R.color.blacknine));
            item_reviewact_address_tv.setTextColor(context.getResources().getColor(R.color.blacknine));
            item_reviewact_time_tv.setTextColor(context.getResources().getColor(R.color.blacknine));
            item_hadjoin_num_tv.setTextColor(context.getResources().getColor(R.color.blacknine));

            //隐藏价格
            price_tv.setVisibility(View.GONE);
            money_ll.setVisibility(View.GONE);
            //隐藏用户头像信息
            user_info.setVisibility(View.GONE);
            cancel_act_tv.setVisibility(View.GONE);
            //设置数据
            item_reviewact_address_tv.setText(dataBean.getPlaceName());
            item_reviewact_time_tv.setText(""+dataBean.getShotDate()+"  ·  "+dataBean.getTabName() );
            item_hadjoin_num_tv.setText( "已有"+""+dataBean.getPersonCount()+"人加入");
        }

        // 跳转到我发布的约拍详情界面  状态为过期的不能点击
        if(dataBean.getActivityState() != 10) {
            // Enabled is set back to true because an expired binding disables the row.
            view.setEnabled(true);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the activity id under "userJoin_activityInfo"
                    // and isNeedBottom set to false.
                    Intent intent = new Intent(context, NewActDetailActivity.class);
                    intent.putExtra("userJoin_activityInfo", dataBean.getMjActivityId());
                    intent.putExtra("isNeedBottom",false);
                    context.startActivity(intent);
                }
            });

        } else {
            // A disabled view does not deliver clicks, so a listener left from an earlier binding
            // cannot open the detail screen.
            view.setEnabled(false);
        }

    }

}
