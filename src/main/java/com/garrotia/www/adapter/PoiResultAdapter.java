/*
 * Shows PoiItem results in a ListView: one row per item with its title, snippet and straight-line
 * distance from currentPoint. Rows are reused through convertView. Every text is set on each call,
 * so nothing is left over from the row's last item.
 */
package com.garrotia.www.adapter;

import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.garrotia.www.R;

import java.util.List;

/**
 * Places found near the user: name, address and distance from the user's position.
 */
public class PoiResultAdapter extends BaseAdapter {

    private final List<PoiItem> poiItems;
    private final LatLonPoint currentPoint;

    public PoiResultAdapter(List<PoiItem> poiItems, LatLonPoint currentPoint) {
        this.poiItems = poiItems;
        this.currentPoint = currentPoint;
    }

    @Override
    public int getCount() {
        return poiItems.size();
    }

    @Override
    public PoiItem getItem(int position) {
        return poiItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_poi_result, null);
        }
        PoiItem item = poiItems.get(position);
        ((TextView) convertView.findViewById(R.id.poi_title_tv)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.poi_address_tv)).setText(item.getSnippet());
        TextView distanceTv = (TextView) convertView.findViewById(R.id.poi_distance_tv);
        LatLonPoint point = item.getLatLonPoint();
        // If either point is missing the distance text is cleared, which also removes a value left
        // by a reused row.
        if (currentPoint != null && point != null) {
            float[] results = new float[1];
            // distanceBetween writes the distance in metres into results[0].
            Location.distanceBetween(currentPoint.getLatitude(), currentPoint.getLongitude(),
                    point.getLatitude(), point.getLongitude(), results);
            // Under 1000 m the metres are cut to whole numbers, so 842.7 gives 842m. From 1000 m
            // on it shows km with one decimal, so 1530 gives 1.5km.
            distanceTv.setText(results[0] < 1000 ? (int) results[0] + "m"
                    : String.format("%.1fkm", results[0] / 1000));
        } else {
            distanceTv.setText("");
        }
        return convertView;
    }
}
