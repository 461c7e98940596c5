// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): describes a point from the
// stand-in's lists: the district whose centre is nearest, and the places within the radius,
// nearest first.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    /**
     * In this stub the lookup is answered at once from local lists, ignores the query's coordinate
     * type and never throws, unlike the AMap SDK, whose getFromLocation queries the service and
     * declares AMapException.
     */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        final LatLonPoint pt = query.mPoint;
        String[] nearest = null;
        double best = Double.MAX_VALUE;
        for (String row : PlaceTable.DISTRICTS) {
            String[] d = row.split("\\|", -1);
            double dist = PlaceTable.distance(pt.getLatitude(), pt.getLongitude(), Double.parseDouble(d[4]), Double.parseDouble(d[5]));
            if (d[2].equals("district") && dist < best) {
                best = dist;
                nearest = d;
            }
        }
        List<PoiItem> pois = new ArrayList<>();
        for (String[] p : PlaceTable.places("", null, "")) {
            PoiItem item = PlaceTable.poiItem(p);
            if (distanceTo(pt, item) <= query.mRadius) {
                pois.add(item);
            }
        }
        Collections.sort(pois, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return Double.compare(distanceTo(pt, a), distanceTo(pt, b));
            }
        });
        return new RegeocodeAddress(PlaceTable.provinceOf(nearest[0]), PlaceTable.cityOf(nearest[0]),
                nearest[3], pois);
    }

    private static double distanceTo(LatLonPoint pt, PoiItem item) {
        return PlaceTable.distance(pt.getLatitude(), pt.getLongitude(),
                item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
    }
}
