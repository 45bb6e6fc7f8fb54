// Stand-in for the payment SDK's base reply type, the bound of the pay callbacks' replies; no member of it is called.
package com.fin.pay.pay.net.response;

public class FinPayBaseResponse {
}
