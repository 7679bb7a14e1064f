/*
 * Checked exception whose message is the server's msg text; ResultTransformer creates it for
 * responses that report failure.
 */
package com.caldatec.sixcourse.net;

public class ApiException extends Exception {

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

}
