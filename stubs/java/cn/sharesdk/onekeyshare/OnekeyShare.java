// Stand-in for ShareSDK OnekeyShare (cn.sharesdk.onekeyshare): keeps the share parameters; no
// platform client is present, so show() shares nothing (the share is cancelled; no callback
// was given to hear it).
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

public class OnekeyShare {

    private final HashMap<String, Object> mParams = new HashMap<>();

    public void setTitle(String title) {
        mParams.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        mParams.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        mParams.put("text", text);
    }

    public void setImagePath(String imagePath) {
        mParams.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        mParams.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        mParams.put("url", url);
    }

    public void setSite(String site) {
        mParams.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        mParams.put("siteUrl", siteUrl);
    }

    public void setPlatform(String platform) {
        mParams.put("platform", platform);
    }

    public void show(Context context) {
    }
}
