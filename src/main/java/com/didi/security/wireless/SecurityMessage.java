/*
 * Carries a type, key and value that SecurityController passes unchanged to SecurityLib.report;
 * the factories fix the type.
 */
package com.didi.security.wireless;

public class SecurityMessage {

    public static final int TYPE_3 = 3;

    public static final int TYPE_2 = 2;

    public static final int TYPE_1 = 1;

    public int type;

    public String key;

    public String value;


    public SecurityMessage(int type, String key, String value) {
        super();
        this.type = type;
        this.key = key;
        this.value = value;
    }

    /**
     * Key is null for type 3, so the report receives a null key.
     */
    public static SecurityMessage ofType3(String value) {
        return new SecurityMessage(TYPE_3, null, value);
    }

    public static SecurityMessage ofType1(String key, String value) {
        return new SecurityMessage(TYPE_1, key, value);
    }

    public static SecurityMessage of(int type, String key, String value) {
        return new SecurityMessage(type, key, value);
    }
}
