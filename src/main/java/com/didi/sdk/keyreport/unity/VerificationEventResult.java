/*
 * Fields read from the server's reply: an error number, the mission's error text and the toast
 * text.
 */
package com.didi.sdk.keyreport.unity;

/** The server's reply to a verification answer: the mission's error message and a toast to show. */
public class VerificationEventResult {
    public int errno;
    public String missionErrormsg;
    public String toastString;
}
