/*
 * Shared int constants, mostly millisecond durations each built on the one before it, so changing
 * ONE_SECOND_MS rescales all of them.
 */
package tf;

public class Constants {
    public static final int KILOBYTE = 1024;

    public static final int ONE_SECOND_MS = 1000;
    public static final int TEN_SECONDS_MS = 10 * ONE_SECOND_MS;
    public static final int ONE_MINUTE_MS = 60 * ONE_SECOND_MS;
    public static final int FIVE_MINUTES_MS = 5 * ONE_MINUTE_MS;
    public static final int FIFTEEN_MINUTES_MS = 15 * ONE_MINUTE_MS;
    public static final int ONE_HOUR_MS = 60 * ONE_MINUTE_MS;
    public static final int ONE_DAY_MS = 24 * ONE_HOUR_MS;
    /**
     * 14 × 86,400,000 = 1,209,600,000 ms, which still fits below the int maximum of 2,147,483,647;
     * a much longer span kept as an int would overflow.
     */
    public static final int TWO_WEEKS_MS = 14 * ONE_DAY_MS;

    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;

    public static final int SMALL_BATCH_SIZE = 10;
}
