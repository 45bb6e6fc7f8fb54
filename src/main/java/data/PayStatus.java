/*
 * Integer status codes held as constants: zero, a run from 11 to 26, then 40, 41 and two
 * negatives, each named only by its own value.
 */
package data;

public class PayStatus {
    /**
     * Callers compare raw ints against these fields, so changing a value changes the meaning of
     * every status already stored or received with that number.
     */
    public static final int STATUS_0 = 0;
    public static final int STATUS_11 = 11;
    public static final int STATUS_12 = 12;
    public static final int STATUS_13 = 13;
    public static final int STATUS_14 = 14;
    public static final int STATUS_15 = 15;
    public static final int STATUS_16 = 16;
    public static final int STATUS_17 = 17;
    public static final int STATUS_18 = 18;
    public static final int STATUS_19 = 19;
    public static final int STATUS_20 = 20;
    public static final int STATUS_21 = 21;
    public static final int STATUS_22 = 22;
    public static final int STATUS_23 = 23;
    public static final int STATUS_24 = 24;
    public static final int STATUS_25 = 25;
    public static final int STATUS_26 = 26;
    public static final int STATUS_40 = 40;
    public static final int STATUS_41 = 41;
    public static final int STATUS_NEG_1 = -1;
    public static final int STATUS_NEG_2 = -2;
}
