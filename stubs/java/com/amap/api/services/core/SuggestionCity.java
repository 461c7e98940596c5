// Stand-in for the AMap search SDK (com.amap.api.services.core): a city where a search that
// found nothing in its own city would find something.
package com.amap.api.services.core;

public class SuggestionCity {

    private final String mCityName;
    private final String mCityCode;
    private final String mAdCode;
    private final int mSuggestionNum;

    public SuggestionCity(String cityName, String cityCode, String adCode, int suggestionNum) {
        mCityName = cityName;
        mCityCode = cityCode;
        mAdCode = adCode;
        mSuggestionNum = suggestionNum;
    }
}
