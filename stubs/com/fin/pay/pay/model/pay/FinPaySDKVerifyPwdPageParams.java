// Stand-in: TODO
package com.fin.pay.pay.model.pay;

public class FinPaySDKVerifyPwdPageParams {
}
