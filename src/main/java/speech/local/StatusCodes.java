/*
 * Names each integer from 1 to 22 as a public constant whose value matches the number in its name.
 * The fields are declared out of numeric order, so check the whole list before adding a code.
 */
package speech.local;

/**
 * Every value appears once, so a received code maps back to a single name. As compile-time
 * constants they are copied into callers, and renumbering needs those callers rebuilt.
 */
public class StatusCodes {
    public static final int stateCode6 = 6;
    public static final int stateCode2 = 2;

    public static final int stateCode18 = 18;
    public static final int stateCode8 = 8;

    public static final int stateCode17 = 17;
    public static final int stateCode22 = 22;
    public static final int stateCode15 = 15;

    public static final int stateCode5 = 5;
    public static final int stateCode20 = 20;
    public static final int stateCode13 = 13;
    public static final int stateCode11 = 11;
    public static final int stateCode10 = 10;

    public static final int stateCode3 = 3;
    public static final int stateCode4 = 4;
    public static final int stateCode19 = 19;

    public static final int stateCode16 = 16;
    public static final int stateCode7 = 7;
    public static final int stateCode1 = 1;
    public static final int stateCode21 = 21;
    public static final int stateCode12 = 12;
    public static final int stateCode14 = 14;
    public static final int stateCode9 = 9;
}
