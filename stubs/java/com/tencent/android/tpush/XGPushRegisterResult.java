// Stand-in for XG push (com.tencent.android.tpush): the result of a registration.
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    private final String mToken;
    private final String mAccount;

    XGPushRegisterResult(String token, String account) {
        mToken = token;
        mAccount = account;
    }

    public String getToken() {
        return mToken;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + mToken + ", account=" + mAccount + "]";
    }
}
