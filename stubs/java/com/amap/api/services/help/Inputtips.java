// Stand-in for the AMap search SDK (com.amap.api.services.help): suggests names from the
// stand-in's place and district lists holding the typed text, places of the query's city
// first, answering on the main thread (code 1000 = success).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery mQuery;
    private InputtipsListener mListener;

    public Inputtips(Context context, InputtipsQuery query) {
        mQuery = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        mListener = listener;
    }

    /**
     * In this stub the tips are built on the calling thread and only the callback is posted, while
     * the AMap SDK queries the service off the main thread.
     */
    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        List<String[]> inCity = PlaceTable.places(mQuery.mKeyword, null, mQuery.mCity);
        for (String[] p : inCity) {
            tips.add(new Tip(p[1]));
        }
        for (String[] p : PlaceTable.places(mQuery.mKeyword, null, "")) {
            if (!PlaceTable.inCity(p[5], mQuery.mCity)) {
                tips.add(new Tip(p[1]));
            }
        }
        for (String row : PlaceTable.DISTRICTS) {
            String name = row.split("\\|")[1];
            if (mQuery.mKeyword != null && !mQuery.mKeyword.isEmpty() && name.contains(mQuery.mKeyword)) {
                tips.add(new Tip(name));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetInputtips(tips, 1000);
                }
            }
        });
    }
}
