/*
 * Gives OrderTypeStrategy answers for the wedding-photo tier that OrderTypeFactory builds for type
 * 61. Its price is 299 and its count defaults to 20 with a maximum of 50. It also uses the 0, 10,
 * 20, 50 duration table and the shared wedding-photo description layout. reset is empty because
 * the duration table is its only state.
 */
package com.garrotia.www.order.weddingphoto;

import android.view.View;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.ordertype.OrderTypeStrategy;

import java.util.Arrays;
import java.util.List;

public class StandardOrderType implements OrderTypeStrategy {
    private int[] durations = {0, 10, 20, 50};

    @Override
    public int getMaxNum() {
        return 50;
    }

    @Override
    public int getDurationAt(int index) {
        // Indexes 0 to 3 are valid, and anything else throws ArrayIndexOutOfBoundsException. For
        // example, index 1 gives 10.
        return durations[index];
    }

    @Override
    public int getPrice(Object order) {
        // The order argument is not read, so the price is always 299.
        return 299;
    }

    @Override
    public int getDefaultNum() {
        return 20;
    }

    @Override
    public String getStatusText(int position) {
        // Statuses 0 to 5 each map to a string resource, with 0 and 1 sharing the cancel text.
        // Other statuses return the empty string.
        String text = "";
        if (position == 2) {
            text = BaseApp.getContext().getResources().getString(R.string.startshot);
        } else if (position == 3) {
            text = BaseApp.getContext().getString(R.string.uplod_jingx);
        } else if (position == 4) {
            text = BaseApp.getContext().getString(R.string.update_jingxiu);
        } else if (position == 5) {
            text = BaseApp.getContext().getString(R.string.reply_comment);
        } else if (position == 0 || position == 1) {
            text = BaseApp.getContext().getString(R.string.cancel_signup);
        }
        return text;
    }

    @Override
    public String getNoticeText(Object order) {
        return "";
    }

    @Override
    public View createDescView(Object order) {
        // A fresh view with no parent is inflated on each call, so the caller must attach it.
        return View.inflate(BaseApp.getContext(), R.layout.include_actdetail_weddingphoto_order_des, null);
    }

    @Override
    public void reset() {
    }

    @Override
    public String getTopDesc() {
        return "";
    }


    @Override
    public String getTip() {
        return "";
    }

    @Override
    public boolean isStatusEnabled(int position) {
        // True only for statuses 0 to 5, the ones getStatusText gives text for.
        return position == 2
                || position == 4
                || position == 5
                || position == 3
                || position == 0
                || position == 1;
    }

    @Override
    public int getBenefitIndex(int position) {
        // Status 2 gives 1, 3 gives 2, 4 gives 3 and 5 gives 4, while 0 or 1 gives 7. Any other
        // status returns 0.
        int index = 0;
        if (position == 2) {
            index = 1;
        } else if (position == 4) {
            index = 3;
        } else if (position == 5) {
            index = 4;
        } else if (position == 3) {
            index = 2;

        } else if (position == 0 || position == 1) {
            index = 7;
        }
        return index;
    }

    @Override
    public List<String> getBenefitCategories() {
        // Reads benifit_categary_fine, like the other wedding-photo tiers.
        return Arrays.asList(BaseApp.getContext().getResources().getStringArray(R.array.benifit_categary_fine));
    }
}
