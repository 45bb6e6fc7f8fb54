/*
 * Lists device makers, each paired with an uppercase vendor name and an eight-digit code made only
 * of 0 and 1. Both values are public final fields and also have getters. Other is the catch-all
 * entry, with vendor name OTHER.
 */
package com.veltefen.idocr.device;

public enum PosBrand {
    /**
     * 盛腾POS机
     */
    SHENGTENGPOS("CENTERM", "10000000"),
    /**
     * 联迪POS机
     */
    LIANDIPOS("LANDI", "10000001"),
    /**
     * 海智融POS机
     */
    HZRPOS("BROADCOM", "10000010"),
    /**
     * 微邦POS机
     */
    WANGPOS("WEIPASS", "10000101"),

    /**
     * 商米POS机
     */
    SUNMI("SUNMI", "10000110"),

    /**
     * 三星手机
     */
    SAMSUNG("SAMSUNG", "01000000"),

    /**
     * vivo手机
     */
    VIVO("VIVO", "01000001"),

    /**
     * 华为手机
     */
    HUAWEI("HUAWEI", "01000010"),

    /**
     * 中兴手机
     */
    ZTE("ZTE", "01000011"),

    /**
     * oppo手机
     */
    OPPO("OPPO", "01000100"),

    /**
     * lg手机
     */
    LG("LGE", "01000101"),

    /**
     * HTC手机
     */
    HTC("HTC", "01010111"),

    /**
     * 酷派手机
     */
    Coolpad("COOLPAD", "01001010"),

    /**
     * 卓易云POS
     */
    CMCC("CMDC", "01110001"),

    /**
     * 慧赢POS
     */
    HUIYINGPOS("WIZARPOS", "10001001"),

    /**
     * 小米手机
     */
    XIAOMI("XIAOMI", "01010011"),

    /**
     * 魅族手机
     */
    MEIZU("MEIZU", "01000111"),

    /**
     * 其他
     */
    Other("OTHER", "01111111");

    /**
     * This can differ from the constant's name: LG holds LGE, and CMCC holds CMDC.
     */
    public final String vendorName;
    /**
     * Kept as a String rather than a number, so leading zeros such as those in 01000000 are
     * preserved.
     */
    public final String code;

    PosBrand(String vendorName, String code) {
        this.vendorName = vendorName;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getVendorName() {
        return vendorName;
    }
}
