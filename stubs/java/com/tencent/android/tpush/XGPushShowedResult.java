// Stand-in for XG push (com.tencent.android.tpush): a notification the stand-in has shown.
package com.tencent.android.tpush;

/**
 * Content and custom content, fixed by a package-private constructor.
 */
public class XGPushShowedResult {

    private final String mContent;
    private final String mCustomContent;

    XGPushShowedResult(String content, String customContent) {
        mContent = content;
        mCustomContent = customContent;
    }

    public String getContent() {
        return mContent;
    }

    public String getCustomContent() {
        return mCustomContent;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult [content=" + mContent + ", customContent=" + mCustomContent + "]";
    }
}
