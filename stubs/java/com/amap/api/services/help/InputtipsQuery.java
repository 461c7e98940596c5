// Stand-in for the AMap search SDK (com.amap.api.services.help): the text typed and its city.
package com.amap.api.services.help;

public class InputtipsQuery {

    final String mKeyword;
    final String mCity;

    public InputtipsQuery(String keyword, String city) {
        mKeyword = keyword;
        mCity = city;
    }
}
