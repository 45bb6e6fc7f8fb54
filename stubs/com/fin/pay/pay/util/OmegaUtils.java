// Stand-in: TODO
package com.fin.pay.pay.util;

public class OmegaUtils {
}
