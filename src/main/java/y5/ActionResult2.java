/*
 * Mutable outcome of an executed action, holding an execution status and a result code taken from
 * the STATUS constants.
 */
package y5;

public class ActionResult2 {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = 3;

    /**
     * A fresh result starts with execution status success (2) but result code failed (3).
     */
    public int exeStatus = STATUS_SUCCESS;
    public int resultCode = STATUS_FAILED;

    @Override
    public String toString() {
        return "ActionExecutResult{" +
                "exeStatus=" + exeStatus +
                '}';
    }
}
