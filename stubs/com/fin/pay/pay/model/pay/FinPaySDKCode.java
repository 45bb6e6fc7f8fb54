// Stand-in for the payment SDK's result codes.
package com.fin.pay.pay.model.pay;

public enum FinPaySDKCode {
    Success,
    Cancel,
    Fail
}
