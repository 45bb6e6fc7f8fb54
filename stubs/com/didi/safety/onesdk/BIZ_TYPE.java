// Stand-in: TODO
package com.didi.safety.onesdk;

public enum BIZ_TYPE {
    ;
}
