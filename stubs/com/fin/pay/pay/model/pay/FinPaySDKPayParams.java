// Stand-in for the payment SDK's pay parameters: the signed merchant order handed to its pay task.
package com.fin.pay.pay.model.pay;

import java.util.Map;

public class FinPaySDKPayParams {
    public String token;
    public String merchant_id;
    public String prepay_id;
    public String out_trade_no;
    public String sign;
    public String sign_type;
    public String timestamp;
    public String noncestr;
    public String device_no;
    public Map<String, String> extInfo;
}
