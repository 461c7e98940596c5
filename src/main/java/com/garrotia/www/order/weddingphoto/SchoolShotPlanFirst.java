/*
 * Defines a school shoot plan whose values are all fixed: the threshold table {0, 5, 10, 20}, a
 * maximum of 10, a default of 5, and a price of 29 that ignores its argument. Status codes 0 to 5
 * are all enabled. Codes 0 and 1 share the cancel-signup text and benefit index 7, while 2 to 5
 * map to indexes 1 to 4 of benifit_categary. The description view is filled only from an
 * ActivityDetailInfo. reset posts sticky CodeMessage 55 and then opens CameraShotPlanActivity.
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

public class SchoolShotPlanFirst implements OrderTypeStrategy {

    /**
     * Only indexes 0 to 3 are valid for getDurationAt; anything else throws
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
        // The data argument is ignored, so every caller gets 29 regardless of the bean passed.
        return 29;
    }

    @Override
    public int getDefaultNum() {
        return 5;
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
        // The resource comes back as is, with no format arguments applied. This differs from the
        // order types that fill it from a PermissionBackInfo.
        return BaseApp.getInstance().getResources().getString(R.string.cameraneedtoknow);
    }

    @Override
    public View createDescView(Object data) {
        View view = View.inflate(BaseApp.getInstance(), R.layout.include_home_school_order_des, null);
        // Any other data, including null, returns the freshly inflated layout without setting its
        // text.
        if (data instanceof ActivityDetailInfo) {
            ActivityDetailInfo activityDetailInfo = (ActivityDetailInfo) data;
            TextView priceTv = (TextView) view.findViewById(R.id.price_tv);
            TextView hourTv = (TextView) view.findViewById(R.id.hour_tv);
            TextView truingPicTv = (TextView) view.findViewById(R.id.truing_pic_tv);
            TextView addpicTv = (TextView) view.findViewById(R.id.addpic_tv);
            String details = activityDetailInfo.getDetailServiceContent();
            // The fields are, in order, price, hours, retouched pictures and added pictures:
            // "29|2|5|3" fills all four. With fewer parts, the views before the missing index are
            // set, and the caught index exception leaves the rest untouched.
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
        // Accepts exactly the codes that getStatusText and getBenefitIndex handle specially; any
        // other code yields an empty text and index 0.
        return status == 0 || status == 1 || status == 2 || status == 3 || status == 4 || status == 5;
    }

    @Override
    public int getBenefitIndex(int status) {
        if (status == 2) {
            return 1;
        } else if (status == 3) {
            return 2;
        } else if (status == 4) {
            return 3;
        } else if (status == 5) {
            return 4;
        } else if (status == 0 || status == 1) {
            // Codes 0 and 1 share one index, just as they share the cancel-signup text.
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
        // Code 55 is the only value reset passes that differs between the three school plans,
        // which otherwise open the same activity with the same flags.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new CodeMessage(55, "校园拍"));  //通知校园拍
        Intent intents = new Intent(BaseApp.getInstance(), CameraShotPlanActivity.class);
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getInstance().startActivity(intents);
    }
}
