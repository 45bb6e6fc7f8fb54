package com.didi.payment.sign.sdk.sign;

public class SignRequestHelper {
}
