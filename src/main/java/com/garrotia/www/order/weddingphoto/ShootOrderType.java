/*
 * Supplies OrderTypeStrategy answers for type 8 when no earlier check in OrderTypeFactory claims
 * that type. It sets a price of 99, a default count of 8 with a maximum of 10, durations of 0, 5,
 * 10 and 20, and a notice and top description from string resources. Its status handling differs
 * from the wedding-photo tiers: statuses 0 and 1 have no text, and status 6 is in use.
 */
package com.garrotia.www.order.weddingphoto;

import android.view.View;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.ordertype.OrderTypeStrategy;

import java.util.Arrays;
import java.util.List;

public class ShootOrderType implements OrderTypeStrategy {

    private int[] durations = {0, 5, 10, 20};

    @Override
    public int getMaxNum() {
        return 10;
    }

    @Override
    public int getDurationAt(int index) {
        // An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return durations[index];
    }

    @Override
    public int getPrice(Object order) {

    return 99;
    }

    @Override
    public int getDefaultNum() {
        return 8;
    }

    @Override
    public String getStatusText(int position) {
        String text = "";
        // Statuses 3 and 6 share the upload text, but isStatusEnabled is true only for 6 of the
        // two. Statuses 0, 1 and any other status return the empty string.
        if (position == 2) {
            text = BaseApp.getContext().getResources().getString(R.string.endshot);
        } else if (position == 3 || position == 6) {
            text = BaseApp.getContext().getString(R.string.uplod_jingx);
        } else if (position == 4) {
            text = BaseApp.getContext().getString(R.string.update_jingxiu);
        } else if (position == 5) {
            text = BaseApp.getContext().getString(R.string.reply_comment);
        }
        return text;
    }

    @Override
    public String getNoticeText(Object order) {
        String noticeCamera = BaseApp.getContext().getResources().getString(R.string.cameraneedtoknow);
        return noticeCamera;
    }

    @Override
    public View createDescView(Object order) {
        // Inflates a new, unattached view on each call using the suixin layout. The order argument
        // is not read.
        return View.inflate(BaseApp.getContext(), R.layout.include_home_suixin_order_des, null);
    }

    @Override
    public void reset() {
    }

    @Override
    public String getTopDesc() {
        return BaseApp.getContext().getResources().getString(R.string.suixintopdes);
    }


    @Override
    public String getTip() {
        return "";
    }

    @Override
    public boolean isStatusEnabled(int position) {
        return position == 2
                || position == 6
                || position == 4
                || position == 5;
    }

    @Override
    public int getBenefitIndex(int position) {
        // Status 2 maps to 5, 6 to 2, 4 to 3 and 5 to 4. Every other status, including 3, yields
        // 0.
        int index = 0;
        if (position == 2) {
            index = 5;
        } else if (position == 6) {
            index = 2;
        } else if (position == 4) {
            index = 3;
        } else if (position == 5) {
            index = 4;
        }
        return index;
    }

    @Override
    public List<String> getBenefitCategories() {
        return Arrays.asList(BaseApp.getContext().getResources().getStringArray(R.array.benifit_categary));

    }
}
