/*
 * Defines the event ID strings passed as eventId to the reporting methods. Each value is the
 * decimal text of the number in its name, and NEG in a name marks a negative value, so CODE_NEG2
 * is "-2".
 */
package z1;

/**
 * 日志上报事件ID
 */
public interface ReportCodes {
    /**
     * ReportManager sends this ID from init, through reportStart.
     */
    String CODE_1 = "1";
    String CODE_2 = "2";
    String CODE_3 = "3";
    String CODE_4 = "4";
    String CODE_5 = "5";

    String CODE_6 = "6";
    String CODE_7 = "7";
    String CODE_8 = "8";
    String CODE_9 = "9";
    String CODE_10 = "10";
    String CODE_11 = "11";
    String CODE_12 = "12";
    String CODE_13 = "13";
    String CODE_14 = "14";
    String CODE_15 = "15";

    String CODE_16 = "16";
    String CODE_17 = "17";
    String CODE_18 = "18";
    String CODE_19 = "19";
    String CODE_20 = "20";

    String CODE_49 = "49";
    String CODE_54 = "54";
    String CODE_55 = "55";

    /**
     * Sent by reportException, with message and stack trace in detail.
     */
    String CODE_NEG110 = "-110";//上报异常
    String CODE_NEG1=  "-1";
    String CODE_NEG2 = "-2";

}
