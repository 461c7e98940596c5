// Stand-in for XG push (com.tencent.android.tpush): a shown notification (never made: no
// notifications are shown without a push service).
package com.tencent.android.tpush;

public class XGPushShowedResult {

    private String mContent;
    private String mCustomContent;

    public String getContent() {
        return mContent;
    }

    public String getCustomContent() {
        return mCustomContent;
    }
}
