/*
 * Defines a wedding-photo order type that returns zeros and empty strings for counts, price,
 * notice, tip and top description. Its reset does nothing. What it does supply is status handling
 * for seven codes, 0 to 6, each mapped to a label and an index in benifit_categary_weddingphoto.
 * It also supplies a static description layout that is inflated but never filled.
 */
package com.garrotia.www.order.weddingphoto;

import android.view.View;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.ordertype.OrderTypeStrategy;

import java.util.Arrays;
import java.util.List;

public class WeddingPhotoBasicOrder implements OrderTypeStrategy {

    /**
     * Larger steps than the other types; indexes 0 to 3 are valid.
     */
    private int[] thresholds = {0, 50, 100, 200};

    @Override
    public int getMaxNum() {
        return 0;
    }

    @Override
    public int getDurationAt(int index) {
        return thresholds[index];
    }

    @Override
    public int getPrice(Object data) {
        return 0;
    }

    @Override
    public int getDefaultNum() {
        return 0;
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
        return "";
    }

    @Override
    public View createDescView(Object data) {

        // No data is read; the layout is returned exactly as inflated.
        return View.inflate(BaseApp.getInstance(), R.layout.include_home_wedding_order_des, null);
    }

    @Override
    public String getTip() {
        return "";
    }

    @Override
    public boolean isStatusEnabled(int status) {
        // Codes 0 to 6 inclusive, listed out of order, are all accepted.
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

    /**
     * Empty: no event is posted and no screen is opened for this type.
     */
    @Override
    public void reset() {

    }
}
