// Stand-in for the vendor-neutral navigation layer's driver navigation types (native or third-party apps).
package com.didi.common.navigation.data;

public enum DriverNavType {
    AMAP_NATIVE, AMAP_THIRD, BAIDU_THIRD, SOSO_NATIVE, SOSO_THIRD, DIDI_NATIVE
}
