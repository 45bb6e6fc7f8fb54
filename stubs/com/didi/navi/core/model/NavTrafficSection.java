// Stand-in for the navigation SDK's traffic section model (no members are read).
package com.didi.navi.core.model;

public class NavTrafficSection {
}
