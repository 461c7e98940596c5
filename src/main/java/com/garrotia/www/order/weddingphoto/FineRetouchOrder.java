/*
 * Supplies one order type's settings to shared order screens through OrderTypeStrategy. It reads
 * the price and notice text from a PermissionBackInfo and fills a description view from a
 * pipe-separated service string. Status codes 2 to 5 drive three parallel methods: isStatusEnabled
 * accepts them, getStatusText maps each to a string resource, and getBenefitIndex maps them to
 * positions 1 to 4 of benifit_categary_fine. Any other code gets an empty string and index 0.
 * reset posts a sticky event before opening CameraNeedToKnowActivity, so the message is still
 * delivered to a subscriber that registers after the post.
 */
package com.garrotia.www.order.weddingphoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.bean.ActivityDetailInfo;
import com.garrotia.www.bean.PermissionBackInfo;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.ordertype.OrderTypeStrategy;
import com.garrotia.www.ui.activitys.CameraNeedToKnowActivity;

import java.util.Arrays;
import java.util.List;

public class FineRetouchOrder implements OrderTypeStrategy {

    /**
     * Four entries, so getDurationAt accepts only indexes 0 to 3; index 4 throws
     * ArrayIndexOutOfBoundsException to the caller.
     */
    private int[] thresholds = {0, 10, 20, 50};

    @Override
    public int getMaxNum() {
        return 20;
    }

    @Override
    public int getDurationAt(int index) {
        return thresholds[index];
    }

    @Override
    public int getPrice(Object data) {
        // Any other object, including null, yields 0; a total price string that is not a plain
        // decimal integer makes parseInt throw NumberFormatException, which is not caught here.
        if (data instanceof PermissionBackInfo) {
            return Integer.parseInt(((PermissionBackInfo) data).getTotalPrice());
        }
        return 0;
    }

    @Override
    public int getDefaultNum() {
        return 16;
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
        }
        return statusText;
    }

    @Override
    public String getNoticeText(Object data) {
        // The resource is used as a format pattern that receives four integers in this order:
        // total price, photographer income, default truing count, per-sheet price. For example,
        // fields "300", "200", "16", "10" give format(text, 300, 200, 16, 10).
        String text = BaseApp.getInstance().getResources().getString(R.string.cameraneedtoknow);
        String needToKnow = "";
        // Without a PermissionBackInfo the pattern is never filled, and an empty string comes back
        // rather than the raw template.
        if (data instanceof PermissionBackInfo) {
            PermissionBackInfo permissionBackInfo = (PermissionBackInfo) data;
            int totalPrice = Integer.parseInt(permissionBackInfo.getTotalPrice());
            int profit = Integer.parseInt(permissionBackInfo.getPhotographerIncome());
            int shotNumber = Integer.parseInt(permissionBackInfo.getDefaultTruingCount());
            int price = Integer.parseInt(permissionBackInfo.getPerSheetPrice());
            needToKnow = String.format(text, totalPrice, profit, shotNumber, price);
        }
        return needToKnow;
    }

    @Override
    public View createDescView(Object data) {
        View view = View.inflate(BaseApp.getInstance(), R.layout.include_home_fine_order_des, null);
        TextView priceTv = (TextView) view.findViewById(R.id.price_tv);
        TextView hourTv = (TextView) view.findViewById(R.id.hour_tv);
        TextView truingPicTv = (TextView) view.findViewById(R.id.truing_pic_tv);
        TextView makeupTv = (TextView) view.findViewById(R.id.makeup_tv);

        // Stays null when data is neither bean type; the NullPointerException at splitorder[0] is
        // then caught below, so the view keeps the layout's own text.
        String[] splitorder = null;
        if (data instanceof ActivityDetailInfo) {
            // split takes a regex, so the pipe must be escaped. "a|b|c|d" gives price, hours,
            // retouched pictures and makeup in that order. A string with fewer parts fills the
            // first views and then throws ArrayIndexOutOfBoundsException, which the catch
            // swallows.
            splitorder = ((ActivityDetailInfo) data).getDetailServiceContent().split("\\|");
        } else if (data instanceof PermissionBackInfo) {
            splitorder = ((PermissionBackInfo) data).getDetailServiceContent().split("\\|");
        }
        try {
            priceTv.setText(splitorder[0]);
            hourTv.setText(splitorder[1]);
            truingPicTv.setText(splitorder[2]);
            makeupTv.setText(splitorder[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public String getTip() {
        return BaseApp.getInstance().getResources().getString(R.string.rule_title_699);
    }

    @Override
    public boolean isStatusEnabled(int status) {
        return status == 2 || status == 3 || status == 4 || status == 5;
    }

    /**
     * Kept in step with getStatusText and isStatusEnabled: 2→1, 3→2, 4→3, 5→4, and every other
     * code returns 0.
     */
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
        } else {
            return 0;
        }
    }

    @Override
    public List<String> getBenefitCategories() {
        return Arrays.asList(BaseApp.getInstance().getResources().getStringArray(R.array.benifit_categary_fine));
    }

    @Override
    public String getTopDesc() {
        return BaseApp.getInstance().getResources().getString(R.string.finetopdes);
    }

    @Override
    public void reset() {
        // Sticky, so the activity launched next still receives it.
        Bundle bundle = new Bundle();
        // The order type travels as an int under the key "orderType", wrapped in message code 46.
        bundle.putInt("orderType", 26);
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(EventMessage.create(46, bundle));
        Intent intent = new Intent(BaseApp.getInstance(), CameraNeedToKnowActivity.class);
        // The start call uses the application context rather than an activity, and starting an
        // activity from such a context needs FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getInstance().startActivity(intent);
    }
}
