// Stand-in for the Ping++ payment SDK (com.pingplusplus.android): no payment channel is
// present, so a payment is never made: createPayment answers "cancel" to the activity's
// onActivityResult(REQUEST_CODE_PAYMENT, RESULT_OK, data with extra "pay_result"), on the main
// thread. testResult exists for tests only; production code never sets it.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 1000;

    /** For tests only: the pay_result to answer instead of "cancel" (e.g. "success"). */
    public static String testResult;

    public static void createPayment(final Activity activity, String charge) {
        final Intent data = new Intent();
        data.putExtra("pay_result", testResult != null ? testResult : "cancel");
        data.putExtra("error_msg", testResult != null ? "" : "user_cancelled");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
