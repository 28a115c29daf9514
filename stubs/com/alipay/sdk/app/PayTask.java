// Stand-in for the Alipay SDK, which is billing: the account check passes so the app's own signing
// request runs, and a payment always answers unpaid. Nothing outside the tests changes that answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    static String sResult = "resultStatus={6001};memo={用户取消};result={}";

    public PayTask(Activity activity) {
    }

    public boolean checkAccountIfExist() {
        return true;
    }

    public String pay(String orderInfo, boolean showLoading) {
        return sResult;
    }
}
