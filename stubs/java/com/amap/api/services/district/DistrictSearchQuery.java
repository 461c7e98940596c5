// Stand-in for the AMap search SDK (com.amap.api.services.district): the district name asked for.
package com.amap.api.services.district;

public class DistrictSearchQuery {

    String mKeywords;
    String mKeywordsLevel;
    boolean mShowBoundary;

    public void setKeywords(String keywords) {
        mKeywords = keywords;
    }

    public void setKeywordsLevel(String keywordsLevel) {
        mKeywordsLevel = keywordsLevel;
    }

    public void setShowBoundary(boolean showBoundary) {
        mShowBoundary = showBoundary;
    }
}
