// Stand-in for the payment sign SDK's cancel-sign reply (read from the server's JSON as it comes).
package com.didi.payment.sign.sdk.server.bean;

public class SignCancelResult {
}
