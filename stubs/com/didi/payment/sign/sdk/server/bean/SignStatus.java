// Stand-in: TODO
package com.didi.payment.sign.sdk.server.bean;

public class SignStatus {
}
