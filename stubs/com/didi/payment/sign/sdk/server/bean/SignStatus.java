// Stand-in for the payment sign SDK's sign-status reply (read from the server's JSON as it comes).
package com.didi.payment.sign.sdk.server.bean;

public class SignStatus {
}
