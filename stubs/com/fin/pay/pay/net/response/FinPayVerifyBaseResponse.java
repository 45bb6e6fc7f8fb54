// Stand-in: TODO
package com.fin.pay.pay.net.response;

public class FinPayVerifyBaseResponse {
}
