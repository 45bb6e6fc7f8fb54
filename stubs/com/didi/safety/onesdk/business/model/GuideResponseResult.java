// Stand-in: TODO
package com.didi.safety.onesdk.business.model;

public class GuideResponseResult {
}
