// Stand-in for the AMap search SDK (com.amap.api.services.poisearch): searches the stand-in's
// place list by keyword, type and city, one page at a time, answering on the main thread (code
// 1000 = success). Finding nothing in the city, it suggests the cities where the keyword is found.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        final String mQueryString;
        final String mCategory;
        final String mCity;
        int mPageNum = 1;
        int mPageSize = 20;

        public Query(String query, String ctgr, String city) {
            mQueryString = query;
            mCategory = ctgr;
            mCity = city;
        }

        /** Pages count from 1; 0 is taken as 1. */
        public void setPageNum(int pageNum) {
            mPageNum = Math.max(1, pageNum);
        }

        public void setPageSize(int pageSize) {
            mPageSize = Math.max(1, pageSize);
        }
    }

    private final Query mQuery;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    /**
     * In this stub the search runs over local lists on the calling thread and only the callback is
     * posted, while the AMap SDK queries the service off the main thread.
     */
    public void searchPOIAsyn() {
        final Query q = mQuery;
        List<String[]> found = PlaceTable.places(q.mQueryString, q.mCategory, q.mCity);
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = (q.mPageNum - 1) * q.mPageSize; i < found.size() && page.size() < q.mPageSize; i++) {
            page.add(PlaceTable.poiItem(found.get(i)));
        }
        List<SuggestionCity> suggestions = new ArrayList<>();
        if (found.isEmpty()) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String[] p : PlaceTable.places(q.mQueryString, q.mCategory, "")) {
                String key = PlaceTable.cityOf(p[5]) + "|" + PlaceTable.cityCodeOf(p[5]) + "|" + p[5];
                counts.put(key, counts.containsKey(key) ? counts.get(key) + 1 : 1);
            }
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                String[] c = e.getKey().split("\\|", -1);
                suggestions.add(new SuggestionCity(c[0], c[1], c[2], e.getValue()));
            }
        }
        final PoiResult result = new PoiResult(q, page, suggestions);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPoiSearched(result, 1000);
                }
            }
        });
    }
}
