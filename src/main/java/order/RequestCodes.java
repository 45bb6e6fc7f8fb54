/*
 * Integer request code constants, one of them negative, as implicit static finals.
 */
package order;

public interface RequestCodes {
    int code1 = 1;
    int code1025 = 1025;
    int code2011 = 2011;
    int code2 = 2;
    int code4 = 4;
    int codeMinus2 = -2;
}
