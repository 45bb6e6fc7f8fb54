// Stand-in for the identity-check SDK's version holder that a guide presenter hands out; no members are called.
package com.didi.safety.onesdk.business;

public class VersionUtil {
}
