/*
 * Describes one error of the pay page: its text, plus an optional cancel button and confirm
 * button, each with a label and a click listener.
 */
package com.kf.universal.pay.biz.model;

import android.view.View;

/**
 * An error of the pay page: its text and the buttons offered with it (either may be absent).
 */
public class ErrorMessage {

    public String message;
    public ErrorButton cancelBtn;
    public ErrorButton confirmBtn;

    /** A button of an error: its label and what it does. */
    public static class ErrorButton {
        public String text;
        public View.OnClickListener listener;
    }
}
