/*
 * Integer event code constants; any implementing class inherits them unqualified.
 */
package order;

public interface EventCodes {
    int code1 = 1;
    int code11 = 11;
    int code12 = 12;
    int code2 = 2;
    int code2011 = 2011;
    int code4 = 4;
    int code5 = 5;
    int code7 = 7;
    int code8 = 8;
}
