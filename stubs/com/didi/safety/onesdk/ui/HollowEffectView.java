// Stand-in: TODO
package com.didi.safety.onesdk.ui;

public class HollowEffectView {
}
