// Stand-in for the AMap search SDK (com.amap.api.services.district): finds the districts of the
// stand-in's list named by the keyword (a name or its start, e.g. "上海" for 上海市; or an
// adcode or city code), provinces before cities before districts, answering on the main thread.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;

import java.util.ArrayList;

public class DistrictSearch {

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private DistrictSearchQuery mQuery;
    private OnDistrictSearchListener mListener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        mQuery = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        mListener = listener;
    }

    public void searchDistrictAsyn() {
        String k = mQuery == null || mQuery.mKeywords == null ? "" : mQuery.mKeywords.trim();
        ArrayList<DistrictItem> items = new ArrayList<>();
        for (String level : new String[]{"province", "city", "district"}) {
            for (String row : PlaceTable.DISTRICTS) {
                String[] d = row.split("\\|", -1);
                if (d[2].equals(level) && !k.isEmpty() && (d[1].startsWith(k) || k.equals(d[0]) || k.equals(d[3]))) {
                    items.add(new DistrictItem(d[1], d[2], d[3],
                            new LatLonPoint(Double.parseDouble(d[4]), Double.parseDouble(d[5]))));
                }
            }
        }
        final DistrictResult result = new DistrictResult(items);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onDistrictSearched(result);
                }
            }
        });
    }
}
