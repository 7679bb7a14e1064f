/*
 * Stand-in for the Ping++ payment screen (com.pingplusplus.android): it takes the charge and
 * finishes at once with pay_result "fail" (no payment is made), or "success" only when a test has
 * called Pingpp.setAnswerPaid(true).
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if (Pingpp.answerPaid) {
            result.putExtra("pay_result", "success");
        } else {
            result.putExtra("pay_result", "fail");
            result.putExtra("error_msg", "no payment was made");
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
