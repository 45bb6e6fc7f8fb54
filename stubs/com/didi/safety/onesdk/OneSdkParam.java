// Stand-in: TODO
package com.didi.safety.onesdk;

public class OneSdkParam {
}
