// Stand-in for XG push (com.tencent.android.tpush): a clicked notification (never made: no
// notifications are shown without a push service).
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private String mCustomContent;
    private long mActionType;

    public String getCustomContent() {
        return mCustomContent;
    }

    public long getActionType() {
        return mActionType;
    }
}
