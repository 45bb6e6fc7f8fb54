// Stand-in for the payment SDK's verify-password page parameters: token, usage scene, source and agreement.
package com.fin.pay.pay.model.pay;

import com.fin.pay.pay.model.FinPaySDKAgreementParams;

public class FinPaySDKVerifyPwdPageParams {
    public String token;
    public String usageScene;
    public int source;
    public FinPaySDKAgreementParams agreementParams;
}
