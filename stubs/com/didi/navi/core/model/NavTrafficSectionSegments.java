// Stand-in for the navigation SDK's traffic section segments model (no members are read).
package com.didi.navi.core.model;

public class NavTrafficSectionSegments {
}
