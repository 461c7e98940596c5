// Stand-in for ShareSDK (cn.sharesdk.framework): a platform's stored sign-in data (empty: no
// sign-in ever completes).
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

    private final HashMap<String, String> mData = new HashMap<>();

    public String get(String key) {
        return mData.get(key);
    }

    public String getToken() {
        return mData.get("token");
    }

    public String getUserId() {
        return mData.get("userID");
    }

    public String getUserName() {
        return mData.get("nickname");
    }

    public String getUserIcon() {
        return mData.get("icon");
    }
}
