/*
 * A single process-wide volatile flag, so a write on one thread is seen by other threads.
 */
package com.didi.sdk.keyreport.ui.widge.popupdialog;

/**
 * Whether a vote popup is on screen.
 */
public final class PopupDialogState {
    public static volatile boolean isShowing;

    private PopupDialogState() {
    }
}
