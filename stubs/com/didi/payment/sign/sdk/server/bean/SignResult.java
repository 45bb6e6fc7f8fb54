// Stand-in for the payment sign SDK's sign reply: the URLs that continue signing.
package com.didi.payment.sign.sdk.server.bean;

public class SignResult {
    public String signUrl;
    public String newSignUrl;
    public String downLoadUrl;
}
