/*
 * Wraps one error message for reporting under the fixed key "error_msg"; a null constructor
 * argument keeps the empty default, and getMessage turns a null field back into an empty string.
 */
package com.didichuxing.apollo.sdk.log;

public class ApolloErrorLog {

    public String getMessageKey() {
        return "error_msg";
    }

    /** getMessageKey */
    public String getErrorMsg() {
        return getMessageKey();
    }

    public String getMessage() {
        String message = this.message;
        return message == null ? "" : message;
    }

    public String message = "";

    @SuppressWarnings("WeakerAccess")
    public ApolloErrorLog(String message) {
        if (message != null) {
            this.message = message;
        }
    }

}
