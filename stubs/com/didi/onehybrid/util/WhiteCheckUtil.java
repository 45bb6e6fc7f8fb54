// Stand-in: TODO
package com.didi.onehybrid.util;

public class WhiteCheckUtil {
}
