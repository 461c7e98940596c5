/*
 * Gives the fixed values, status texts and description view for the package priced at 999, as an
 * OrderTypeStrategy. The price, the default of 20 and the maximum of 50 are constants. Status
 * codes 0 to 6 translate to string resources and benefit indexes. createDescView fills a layout
 * from a pipe-separated detail string, and reset posts sticky event code 91 before opening
 * CameraShotPlanActivity.
 */
package com.garrotia.www.order.weddingphoto;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.bean.ActivityDetailInfo;
import com.garrotia.www.bus.CodeMessage;
import com.garrotia.www.ordertype.OrderTypeStrategy;
import com.garrotia.www.ui.activitys.CameraShotPlanActivity;

import java.util.Arrays;
import java.util.List;

public class WeddingPhotoTier999 implements OrderTypeStrategy{
    private int[] amounts = new int[]{0, 50, 100, 200};



    @Override
    public int getMaxNum() {
        return 50;
    }

    @Override
    public int getPrice(Object act) {
        // Whatever act is passed, the price is the same.
        return 999;
    }
    @Override
    public int getDefaultNum() {
        return 20;
    }

    @Override
    public int getDurationAt(int category) {
        // Looks the category up in amounts: 0 to 3 give 0, 50, 100 and 200, and any other index
        // throws ArrayIndexOutOfBoundsException.
        return amounts[category];
    }

    @Override
    public String getStatusText(int status) {
        // For 0 and 1 the text is cancel_signup, for 2 startshot, for 3 and 6 uplod_jingx, for 4
        // update_jingxiu and for 5 reply_comment. Every other status leaves it empty.
        String status_tv = "";
        if (status == 2) {
            status_tv = BaseApp.getContext().getResources().getString(R.string.startshot);
        } else if (status == 3 || status == 6) {
            status_tv = BaseApp.getContext().getString(R.string.uplod_jingx);
        } else if (status == 4) {
            status_tv = BaseApp.getContext().getString(R.string.update_jingxiu);
        } else if (status == 5) {
            status_tv = BaseApp.getContext().getString(R.string.reply_comment);

        } else if (status == 0 || status == 1) {
            status_tv = BaseApp.getContext().getString(R.string.cancel_signup);
        }

        return status_tv;
    }

    @Override
    public String getNoticeText(Object act) {
        return "";
    }

    @Override
    public View createDescView(Object act) {
        // The view is inflated with no parent, so the caller must attach it. A
        // non-ActivityDetailInfo argument gets the layout back with its default texts.
        View descView = View.inflate(BaseApp.getContext(), R.layout.include_actdetail_weddingphoto_order_des, null);
        if (act instanceof ActivityDetailInfo) {
            ActivityDetailInfo actDetail = (ActivityDetailInfo) act;
            TextView tv_shot_duringhour = (TextView) descView.findViewById(R.id.shot_duringhour_tv);
            TextView jingxiudes_tv = (TextView) descView.findViewById(R.id.jingxiudes_tv);
            TextView give_original_tv = (TextView) descView.findViewById(R.id.weddingp_give_original_tv);
            TextView makeup_count_tv = (TextView) descView.findViewById(R.id.makeup_count_tv);
            TextView cloth_provide_tv = (TextView) descView.findViewById(R.id.cloth_provide_tv);
            String detailServiceContent = actDetail.getDetailServiceContent();
            // split treats its argument as a regex, hence the escaped bar. Empty trailing parts
            // are discarded, so "2h|30|||" produces only two.
            String[] split = detailServiceContent.split("\\|");
            // The five parts go to the five fields in order. A short array raises
            // ArrayIndexOutOfBoundsException partway, leaving the earlier fields filled and the
            // later ones on their layout defaults.
            try {
                tv_shot_duringhour.setText(split[0]);
                jingxiudes_tv.setText(split[1]);
                give_original_tv.setText(split[2]);
                makeup_count_tv.setText(split[3]);
                cloth_provide_tv.setText(split[4]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return descView;
    }

    @Override
    public String getTip() {
        return BaseApp.getContext().getString(R.string.create_weddingphoto_title);
    }

    @Override
    public boolean isStatusEnabled(int status) {
        // Returns true only for statuses 0 to 6.
        boolean enable = status == 0 || status == 1
                || status == 2 || status == 6
                || status == 4 || status == 5
                || status == 3;
        return enable;
    }

    @Override
    public int getBenefitIndex(int status) {
        int content = 0;
        // 2 maps to 1, 6 to 2, 4 to 3, 5 to 4, 3 to 6, and 0 or 1 to 7; any other status falls
        // through to 0.
        if (status == 2) {
            content = 1;
        } else if (status == 6) {
            content = 2;
        } else if (status == 3) {
            content = 6;
        } else if (status == 4) {
            content = 3;
        } else if (status == 5) {
            content = 4;
        } else if (status == 0 || status == 1) {
            content = 7;
        }
        return content;
    }

    @Override
    public List<String> getBenefitCategories() {
        // Arrays.asList wraps the array in a fixed-size list, so add and remove throw
        // UnsupportedOperationException.
        return Arrays.asList(BaseApp.getContext().getResources().getStringArray(R.array.benifit_categary_weddingphoto));
    }

    @Override
    public String getTopDesc() {
        return "";
    }

    @Override
    public void reset() {
        // Posting sticky before starting the activity lets a subscriber that registers afterwards
        // in that activity still receive code 91. NEW_TASK is needed when starting from a context
        // that is not an Activity.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new CodeMessage(91, "婚纱旅拍"));
        Intent intent = new Intent(BaseApp.getContext(), CameraShotPlanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getContext().startActivity(intent);
    }
}
