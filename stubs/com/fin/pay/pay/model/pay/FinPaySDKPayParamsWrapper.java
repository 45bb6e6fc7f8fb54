// Stand-in for the payment SDK's pay params: merchant, prepay, card and whether signing comes with the pay.
package com.fin.pay.pay.model.pay;

public class FinPaySDKPayParamsWrapper {
    public String merchantId;
    public String prepayId;
    public String cardId;
    public boolean needSign;
}
