// Stand-in for the sign SDK's public API type (no member is called).
package com.didi.payment.sign.sdk.open;

public interface ISignApi {
}
