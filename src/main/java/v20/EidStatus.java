/*
 * Mutable status record; the STATE_ constants 0, 1 and 2 name idle, success and failure values for
 * state.
 */
package v20;

public class EidStatus {
    public static final int STATE_IDLE = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAILED = 2;

    public String requestId;
    public String transactionId;
    public int state;
    public String message;
    public String data;
}
