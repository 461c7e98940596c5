/*
 * Declares per-order-type answers for counts, duration steps, price, status text, enabled flags,
 * benefit indexes, notices and description views. OrderTypeFactory chooses the implementation for
 * each order type.
 */
package com.garrotia.www.ordertype;

import android.view.View;

import java.util.List;

public interface OrderTypeStrategy {
    int getMaxNum();

    int getDurationAt(int index);

    int getPrice(Object order);

    String getStatusText(int position);

    String getNoticeText(Object order);

    View createDescView(Object order);

    int getDefaultNum();

    String getTopDesc();

    void reset();

    String getTip();

    boolean isStatusEnabled(int status);

    int getBenefitIndex(int status);

    List<String> getBenefitCategories();

}
