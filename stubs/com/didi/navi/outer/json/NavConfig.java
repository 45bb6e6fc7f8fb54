// Stand-in for the navigation SDK's navigation config (no members are read).
package com.didi.navi.outer.json;

public class NavConfig {
}
