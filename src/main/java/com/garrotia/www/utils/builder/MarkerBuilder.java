/*
 * Turns each poster path into a circular map-marker icon. An image view is sized from dimension
 * resources, Glide fills it asynchronously, and the loaded view is snapshotted into a
 * MarkerOptions placed at the shared center. Results reach MarkerListener one at a time and then,
 * once there are as many markers as poster paths, as a full list. Set the listener before
 * buildMarkers, because loads served from Glide's memory cache may finish during the call.
 */
package com.garrotia.www.utils.builder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.garrotia.www.R;
import com.garrotia.www.ui.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MarkerBuilder {
    /**
     * Filled in load-completion order, not poster order. It is never cleared, so a second
     * buildMarkers call keeps adding to it.
     */
    private List<MarkerOptions> markers = new ArrayList<>();
    private List<String> posterUrls;
    private LatLng center;
    private Context context;
    private MarkerListener listener;

    public MarkerBuilder(Context context, List<String> posterUrls, LatLng center) {

        this.context = context;
        this.posterUrls = posterUrls;
        this.center = center;
    }

    public void buildMarkers() {
        for (int i = 0; i < posterUrls.size(); i++) {
            final CircleImageView imageView = new CircleImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams((int) context.getResources().getDimension(R.dimen.x108),
                    (int) context.getResources().getDimension(R.dimen.x108)));
            imageView.setBorderWidth((int) context.getResources().getDimension(R.dimen.x3));

            Glide.with(context).load("http://image.cdn.example/" + posterUrls.get(i)).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap bitmap) {
                    imageView.setImageBitmap(bitmap);
                    // The snapshot is taken after the bitmap is set, so the icon shows the loaded
                    // poster inside the circle border.
                    BitmapDescriptor fromView = BitmapDescriptorFactory.fromView(imageView);
                    final MarkerOptions markerOption = new MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .icon(fromView)
                            .position(center);

                    markers.add(markerOption);

                    if (listener != null) {
                        listener.onMarkerCreated(markerOption);
                    }

                    // With an empty poster list no load starts, so neither callback fires.
                    if (markers.size() == posterUrls.size() && listener != null) {
                        listener.onAllMarkersCreated(markers);
                    }
                }
            });
        }
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    public interface MarkerListener {
        void onMarkerCreated(MarkerOptions markerOptions);
        void onAllMarkersCreated(List<MarkerOptions> markers);
    }
}
