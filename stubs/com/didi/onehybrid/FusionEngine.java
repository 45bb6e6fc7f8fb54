// Stand-in: TODO
package com.didi.onehybrid;

public class FusionEngine {
}
