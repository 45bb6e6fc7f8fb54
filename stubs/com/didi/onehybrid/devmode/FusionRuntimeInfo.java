// Stand-in: TODO
package com.didi.onehybrid.devmode;

public class FusionRuntimeInfo {
}
