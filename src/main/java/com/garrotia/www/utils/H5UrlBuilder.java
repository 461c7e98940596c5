/*
 * Builds share-page URLs for the app's H5 pages: an integer type code picks the page, and the
 * given value or values are appended as query parameters. Codes that match no case give an empty
 * string, which callers can test for.
 */
package com.garrotia.www.utils;

/**
 * H5页面跳转链接
 */
public class H5UrlBuilder {

    //3.app分享页面 活动页面 mjActivityId
    //4.app分享页面 代理商 userId
    //5.app分享页面 orderId
    //6.app分享页面 serviceUserId
    //9.app分享页面 tabName
    public static String buildUrl(String s, int type) {
        // Stays empty for codes outside 3–9; codes 7 and 8 ignore s.
        String url = "";
        switch (type) {
            case 3:
                // Values are concatenated as given, with no URL encoding, so s has to be
                // query-safe already.
                url = "http://app.h5share.example/h5/new/active.html?mjActivityId=" + s;
                break;
            case 4:
                url = "http://app.h5share.example/h5/new/agent.html?userId=" + s;
                break;
            case 5:
                url = "http://app.h5share.example/h5/new/choose1_new.html?orderId=" + s;
                break;
            case 6:
                url = "http://app.h5share.example/h5/new/photographer_new.html?serviceUserId=" + s;
                break;
            case 7:
                url = "http://app.h5share.example/h5/new/wzmpb.html";
                break;
            case 8:
                url = "http://app.h5share.example/h5/new/letter.html";
                break;
            case 9:
                url = "http://app.h5share.example/h5/new/read_me.html?tabName=" + s;
                break;
        }
        return url;
    }

    //1.管家邀请函 orderId inviteCode
    //2.作品详情页 workId serivceUserId
    public static String buildUrlWithCode(String s, String code, int type) {
        // Only codes 1 and 2 are handled; for each, code supplies the value of the second query
        // parameter.
        String url = "";
        switch (type){
            case 1:
                url = "http://app.h5share.example/h5/new/ever.html?orderId=" + s + "&inviteCode=" + code;
                break;
            case 2:
                url = "http://app.h5share.example/h5/new/single_new.html?workId=" + s + "&serivceUserId=" + code;
                break;
        }
        return url;
    }

}
