/*
 * Defines an order type that takes its price, notice text and description from server beans, with
 * fixed thresholds {0, 5, 10, 20}, a maximum of 10 and a default of 8. getPrice and getNoticeText
 * parse numeric strings from a PermissionBackInfo. createDescView accepts either an
 * ActivityDetailInfo or a PermissionBackInfo. Status codes 0 to 5 are enabled, with 0 and 1 mapped
 * to the cancel-signup text and benefit index 7. reset opens CameraShotPlanActivity without
 * posting any event first.
 */
package com.garrotia.www.order.weddingphoto;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.bean.ActivityDetailInfo;
import com.garrotia.www.bean.PermissionBackInfo;
import com.garrotia.www.ordertype.OrderTypeStrategy;
import com.garrotia.www.ui.activitys.CameraShotPlanActivity;

import java.util.Arrays;
import java.util.List;

public class SuixinShotOrder implements OrderTypeStrategy {

    /**
     * Indexes 0 to 3 only; getDurationAt does not check bounds.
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
        // A non-PermissionBackInfo argument, or null, returns 0. A non-integer total price string
        // throws NumberFormatException out of this method.
        if (data instanceof PermissionBackInfo) {
            return Integer.parseInt(((PermissionBackInfo) data).getTotalPrice());
        }
        return 0;
    }

    @Override
    public int getDefaultNum() {
        return 8;
    }

    @Override
    public String getStatusText(int status) {
        String statusText = "";
        // The branches test disjoint codes, so checking 0 and 1 second gives the same result as
        // any other order.
        if (status == 2) {
            statusText = BaseApp.getInstance().getResources().getString(R.string.startshot);
        } else if (status == 0 || status == 1) {
            statusText = BaseApp.getInstance().getString(R.string.cancel_signup);
        } else if (status == 3) {
            statusText = BaseApp.getInstance().getString(R.string.uplod_jingx);
        } else if (status == 4) {
            statusText = BaseApp.getInstance().getString(R.string.update_jingxiu);
        } else {
            if (status == 5) {
                statusText = BaseApp.getInstance().getString(R.string.reply_comment);
            }
        }
        return statusText;
    }

    @Override
    public String getNoticeText(Object data) {
        // The pattern is filled with total price, photographer income, default truing count and
        // per-sheet price, in that order. For example, "200", "120", "8", "15" produce
        // format(text, 200, 120, 8, 15).
        String text = BaseApp.getInstance().getResources().getString(R.string.cameraneedtoknow);
        String needToKnow = "";
        // Without a PermissionBackInfo, an empty string is returned, not the template.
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
        View view = View.inflate(BaseApp.getInstance(), R.layout.include_home_suixin_order_des, null);
        // This layout names its price view priceTv, unlike the price_tv id used in the other
        // layouts.
        TextView priceTv = (TextView) view.findViewById(R.id.priceTv);
        TextView hourTv = (TextView) view.findViewById(R.id.hour_tv);
        TextView truingPicTv = (TextView) view.findViewById(R.id.truing_pic_tv);
        TextView addpicTv = (TextView) view.findViewById(R.id.addpic_tv);

        // Remains null for any other data type; the resulting NullPointerException is caught
        // below, leaving the layout's default text.
        String[] splitOrder = null;
        if (data instanceof ActivityDetailInfo) {
            // Both bean types supply the same pipe-separated format: price, hours, retouched
            // pictures, added pictures.
            splitOrder = ((ActivityDetailInfo) data).getDetailServiceContent().split("\\|");
        } else if (data instanceof PermissionBackInfo) {
            splitOrder = ((PermissionBackInfo) data).getDetailServiceContent().split("\\|");
        }
        // One catch covers both a null array and a string with fewer than four parts. Views before
        // the failing index keep the text already set.
        try {
            priceTv.setText(splitOrder[0]);
            hourTv.setText(splitOrder[1]);
            truingPicTv.setText(splitOrder[2]);
            addpicTv.setText(splitOrder[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public String getTip() {
        return BaseApp.getInstance().getResources().getString(R.string.create_suixinshot_title);
    }

    @Override
    public boolean isStatusEnabled(int status) {
        // Six enabled codes, matching those that getStatusText labels.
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
            // Codes 0 and 1 share index 7 along with the shared cancel-signup text.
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
        // Unlike the school plans, no sticky message is posted before the activity starts.
        Intent intent = new Intent(BaseApp.getInstance(), CameraShotPlanActivity.class);
        // Needed because the activity is started from the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getInstance().startActivity(intent);
    }
}
