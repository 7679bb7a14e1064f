/*
 * Stand-in for the Ping++ payment SDK's Pingpp (com.pingplusplus.android), a billing service that
 * no registry serves. createPayment opens PaymentActivity, which takes no money: it returns to the
 * caller's onActivityResult (requestCode REQUEST_CODE_PAYMENT, RESULT_OK) with pay_result "fail"
 * and an error_msg. Only a test's own call to setAnswerPaid(true) makes it answer "success".
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 1;

    static volatile boolean answerPaid;

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    /** For tests only: nothing in the app calls it. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }
}
