/*
 * Answers OrderTypeStrategy with neutral values: durations 0, 5, 10 and 20, texts and benefit
 * indexes for statuses 0 to 5, empty notice, top description and tip, and no description view.
 * OrderTypeFactory tests isBirthShotType before any literal type code, so this strategy wins for
 * every type that predicate accepts.
 */
package com.garrotia.www.order.weddingphoto;

import android.view.View;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.ordertype.OrderTypeStrategy;

import java.util.Arrays;
import java.util.List;

/**
 * Used for types accepted by isBirthShotType. The maximum number, default number and price are
 * all 0.
 */
public class NoneOrderType implements OrderTypeStrategy {

    /**
     * Uses the same steps as ShootOrderType, not the 0, 10, 20, 50 table of the wedding-photo
     * tiers.
     */
    private int[] durations = {0, 5, 10, 20};

    @Override
    public int getMaxNum() {
        return 0;
    }

    @Override
    public int getDurationAt(int index) {
        // An index outside 0 to 3 throws ArrayIndexOutOfBoundsException. For example, index 3
        // gives 20.
        return durations[index];
    }

    @Override
    public int getPrice(Object order) {
        return 0;
    }

    @Override
    public int getDefaultNum() {
        return 0;
    }

    @Override
    public String getStatusText(int position) {
        // Statuses 0 and 1 share the cancel text, and 2 to 5 each get their own. Anything else
        // yields the empty string.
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
        // Returns null, so a caller must check the result before adding it to a layout.
        return null;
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
        // True for exactly statuses 0 to 5, the statuses that have text.
        return position == 0
                || position == 1
                || position == 2
                || position == 3
                || position == 4
                || position == 5;
    }

    @Override
    public int getBenefitIndex(int position) {
        // Status 2 maps to 1, 3 to 2, 4 to 3, 5 to 4, and 0 or 1 to 7. Other statuses give 0.
        int index = 0;
        if (position == 2) {
            index = 1;
        } else if (position == 4) {
            index = 3;
        } else if (position == 5) {
            index = 4;
        } else if (position == 3) {
            index = 2;

        }  else if (position == 0 || position == 1) {
            index = 7;
        }
        return index;
    }

    @Override
    public List<String> getBenefitCategories() {
        // Reads benifit_categary rather than the benifit_categary_fine list used by the
        // wedding-photo tiers.
        return Arrays.asList(BaseApp.getContext().getResources().getStringArray(R.array.benifit_categary));
    }
}
