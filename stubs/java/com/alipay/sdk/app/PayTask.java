/* Stand-in for the Alipay SDK, which can't be had here: no payment can be made, so pay() answers as a
   payment the user cancelled. Only a test's own call to setResultForTest may set another answer. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String CANCELLED = "resultStatus={6001};memo={操作已经取消。};result={}";

    private static volatile String resultForTest;

    public PayTask(Activity activity) {
    }

    /** The result string of the payment (called off the main thread, as the real one blocks). */
    public String pay(String orderInfo, boolean showLoading) {
        String result = resultForTest;
        return result != null ? result : CANCELLED;
    }

    /** For tests only: the answer pay() gives from now on; null gives back the cancelled one. */
    public static void setResultForTest(String result) {
        resultForTest = result;
    }
}
