/*
 * Defines the third school shoot plan with fixed values: thresholds {0, 5, 10, 20}, a maximum of
 * 10, a default of 10, and a price of 99 independent of its argument. Status codes 0 to 5 are
 * enabled. Codes 0 and 1 map to the cancel-signup text and benefit index 7, and codes 2 to 5 map
 * to indexes 1 to 4 of benifit_categary. The description view is populated only from an
 * ActivityDetailInfo. reset posts sticky CodeMessage 57 before starting CameraShotPlanActivity, so
 * the message is waiting for a subscriber that registers after the post.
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

public class SchoolShotPlanThird implements OrderTypeStrategy {

    /**
     * Valid indexes for getDurationAt are 0 to 3; a larger one throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] thresholds = {0, 5, 10, 20};

    @Override
    public int getMaxNum() {
        return 10;
    }

    @Override
    public int getDurationAt(int index) {
        return thresholds[index];
    }

    @Override
    public int getPrice(Object data) {
        // Does not read data, so the price is 99 for every input.
        return 99;
    }

    @Override
    public int getDefaultNum() {
        // Here the default count equals the maximum returned by getMaxNum, both 10.
        return 10;
    }

    @Override
    public String getStatusText(int status) {
        String statusText = "";
        if (status == 2) {
            statusText = BaseApp.getInstance().getResources().getString(R.string.startshot);
        } else if (status == 3) {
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
        // The notice resource is passed back unformatted.
        return BaseApp.getInstance().getResources().getString(R.string.cameraneedtoknow);
    }

    @Override
    public View createDescView(Object data) {
        View view = View.inflate(BaseApp.getInstance(), R.layout.include_home_school_order_des, null);
        // Null or any non-ActivityDetailInfo object skips the filling step and returns the layout
        // as inflated.
        if (data instanceof ActivityDetailInfo) {
            ActivityDetailInfo activityDetailInfo = (ActivityDetailInfo) data;
            TextView priceTv = (TextView) view.findViewById(R.id.price_tv);
            TextView hourTv = (TextView) view.findViewById(R.id.hour_tv);
            TextView truingPicTv = (TextView) view.findViewById(R.id.truing_pic_tv);
            TextView addpicTv = (TextView) view.findViewById(R.id.addpic_tv);
            String details = activityDetailInfo.getDetailServiceContent();
            // Expected shape is four pipe-separated parts: price, hours, retouched pictures, added
            // pictures. "99|4|10|6" fills every view. A shorter string fills the leading views
            // before the caught ArrayIndexOutOfBoundsException.
            String[] splitDetails = details.split("\\|");
            try {
                priceTv.setText(splitDetails[0]);
                hourTv.setText(splitDetails[1]);
                truingPicTv.setText(splitDetails[2]);
                addpicTv.setText(splitDetails[3]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    @Override
    public String getTip() {
        return BaseApp.getInstance().getResources().getString(R.string.create_schoolshot_title);
    }

    @Override
    public boolean isStatusEnabled(int status) {
        // Codes 0 to 5 inclusive are accepted; these are the same six that getStatusText labels.
        return status == 0 || status == 1 || status == 2 || status == 3 || status == 4 || status == 5;
    }

    @Override
    public int getBenefitIndex(int status) {
        // Status 2 starts at index 1, so index 0 serves as the fallback for unhandled codes.
        if (status == 2) {
            return 1;
        } else if (status == 3) {
            return 2;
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
        return Arrays.asList(BaseApp.getInstance().getResources().getStringArray(R.array.benifit_categary));
    }

    @Override
    public String getTopDesc() {
        return BaseApp.getInstance().getResources().getString(R.string.suixintopdes);
    }

    @Override
    public void reset() {
        // The code 57 is what distinguishes this plan in the sticky message.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new CodeMessage(57, "校园拍"));  //通知校园拍
        Intent intents = new Intent(BaseApp.getInstance(), CameraShotPlanActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from the application
        // context.
        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getInstance().startActivity(intents);
    }
}
