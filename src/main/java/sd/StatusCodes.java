/*
 * Lists five status codes; isValidStatus accepts only those exact values, so 408 passes while 200
 * fails.
 */
package sd;

public class StatusCodes {
    public static final int CODE_133 = 133;
    public static final int CODE_134 = 134;
    public static final int CODE_183 = 183;
    public static final int CODE_194 = 194;
    public static final int CODE_408 = 408;

    public static boolean isValidStatus(int status) {
        return status == CODE_133 || status == CODE_134 || status == CODE_183
                || status == CODE_194 || status == CODE_408;
    }
}
