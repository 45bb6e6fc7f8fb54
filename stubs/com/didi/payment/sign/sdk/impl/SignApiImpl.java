// Stand-in for the sign SDK's API implementation (no member is called).
package com.didi.payment.sign.sdk.impl;

import com.didi.payment.sign.sdk.open.ISignApi;

public class SignApiImpl implements ISignApi {
}
