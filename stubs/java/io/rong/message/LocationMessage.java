// Stand-in for RongCloud IM messages (io.rong.message): a location message.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class LocationMessage extends MessageContent {

    private final double mLat;
    private final double mLng;
    private final String mPoi;
    private final Uri mImgUri;

    private LocationMessage(double lat, double lng, String poi, Uri imgUri) {
        mLat = lat;
        mLng = lng;
        mPoi = poi;
        mImgUri = imgUri;
    }

    public static LocationMessage obtain(double lat, double lng, String poi, Uri imgUri) {
        return new LocationMessage(lat, lng, poi, imgUri);
    }

    public double getLat() {
        return mLat;
    }

    public double getLng() {
        return mLng;
    }

    public String getPoi() {
        return mPoi;
    }

    public Uri getImgUri() {
        return mImgUri;
    }

    @Override
    public String summary() {
        return "[位置] " + mPoi;
    }
}
