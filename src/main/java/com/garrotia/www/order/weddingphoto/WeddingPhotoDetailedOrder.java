/*
 * Defines a detailed wedding-photo order type with fixed values: thresholds {0, 50, 100, 200}, a
 * maximum of 50, a default of 30, and a price of 1999 regardless of input. Seven status codes, 0
 * to 6, are enabled. Codes 3 and 6 share one label but map to different indexes of
 * benifit_categary_weddingphoto. The description view splits an ActivityDetailInfo's service
 * content into five fields. reset posts sticky CodeMessage 92 and then opens
 * CameraShotPlanActivity, which is the same screen the school plans use.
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

public class WeddingPhotoDetailedOrder implements OrderTypeStrategy {

    /**
     * getDurationAt reads this table unchecked, so only indexes 0 to 3 are valid.
     */
    private int[] thresholds = {0, 50, 100, 200};

    @Override
    public int getMaxNum() {
        return 50;
    }

    @Override
    public int getDurationAt(int index) {
        return thresholds[index];
    }

    @Override
    public int getPrice(Object data) {
        // The data argument is ignored.
        return 1999;
    }

    @Override
    public int getDefaultNum() {
        return 30;
    }

    @Override
    public String getStatusText(int status) {
        String statusText = "";
        if (status == 2) {
            statusText = BaseApp.getInstance().getResources().getString(R.string.startshot);
        } else if (status == 3 || status == 6) {
            statusText = BaseApp.getInstance().getString(R.string.uplod_jingx);
        } else if (status == 4) {
            statusText = BaseApp.getInstance().getString(R.string.update_jingxiu);
        } else if (status == 5) {
            statusText = BaseApp.getInstance().getString(R.string.reply_comment);
        } else if (status == 0 || status == 1) {
            statusText = BaseApp.getInstance().getString(R.string.cancel_signup);
        }
        return statusText;
    }

    @Override
    public String getNoticeText(Object data) {
        // No notice text exists for this type; callers receive an empty string.
        return "";
    }

    @Override
    public View createDescView(Object data) {
        View view = View.inflate(BaseApp.getInstance(), R.layout.include_actdetail_weddingphoto_order_des, null);
        // Other data types, or null, leave all five views with their layout defaults.
        if (data instanceof ActivityDetailInfo) {
            ActivityDetailInfo activityDetailInfo = (ActivityDetailInfo) data;
            TextView shotDuringHourTv = (TextView) view.findViewById(R.id.shot_duringhour_tv);
            TextView jingxiuDesTv = (TextView) view.findViewById(R.id.jingxiudes_tv);
            TextView giveOriginalTv = (TextView) view.findViewById(R.id.weddingp_give_original_tv);
            TextView makeupCountTv = (TextView) view.findViewById(R.id.makeup_count_tv);
            TextView clothProvideTv = (TextView) view.findViewById(R.id.cloth_provide_tv);
            String details = activityDetailInfo.getDetailServiceContent();
            // Five parts are expected: shooting hours, retouch description, originals given,
            // makeup count and clothing provided. For example, "8|30|yes|2|yes" fills all five
            // views. With only four parts, the first four views are set and the caught exception
            // skips the last.
            String[] splitDetails = details.split("\\|");
            try {
                shotDuringHourTv.setText(splitDetails[0]);
                jingxiuDesTv.setText(splitDetails[1]);
                giveOriginalTv.setText(splitDetails[2]);
                makeupCountTv.setText(splitDetails[3]);
                clothProvideTv.setText(splitDetails[4]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    @Override
    public String getTip() {
        return BaseApp.getInstance().getString(R.string.create_weddingphoto_title);
    }

    @Override
    public boolean isStatusEnabled(int status) {
        // Accepts codes 0 to 6; the order of the checks does not matter.
        return status == 0 || status == 1 || status == 2 || status == 6 || status == 4 || status == 5 || status == 3;
    }

    @Override
    public int getBenefitIndex(int status) {
        if (status == 2) {
            return 1;
        } else if (status == 6) {
            return 2;
        } else if (status == 3) {
            return 6;
        } else if (status == 4) {
            return 3;
        } else if (status == 5) {
            return 4;
        } else if (status == 0 || status == 1) {
            return 7;
        } else {
            return 0;
        }
    }

    @Override
    public List<String> getBenefitCategories() {
        return Arrays.asList(BaseApp.getInstance().getResources().getStringArray(R.array.benifit_categary_weddingphoto));
    }

    @Override
    public String getTopDesc() {
        return "";
    }

    @Override
    public void reset() {
        // Code 92 is the only value in this call that differs from the school plans' reset.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new CodeMessage(92, "婚纱旅拍"));  //通知婚纱旅拍
        Intent intents = new Intent(BaseApp.getInstance(), CameraShotPlanActivity.class);
        // Required because the activity is started from the application context.
        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getInstance().startActivity(intents);
    }
}
