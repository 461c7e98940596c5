// Stand-in for XG push (com.tencent.android.tpush): a tapped (action type 0) notification.
package com.tencent.android.tpush;

/**
 * Custom content and action type, fixed by a package-private constructor.
 */
public class XGPushClickedResult {

    private final String mCustomContent;
    private final long mActionType;

    XGPushClickedResult(String customContent, long actionType) {
        mCustomContent = customContent;
        mActionType = actionType;
    }

    public String getCustomContent() {
        return mCustomContent;
    }

    public long getActionType() {
        return mActionType;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [customContent=" + mCustomContent + ", actionType=" + mActionType + "]";
    }
}
