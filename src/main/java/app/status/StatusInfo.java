/*
 * Stores a status code and message, deriving an integer state from the code at construction.
 */
package app.status;

public class StatusInfo {
    public final int code;
    public final String message;
    public int state;

    public StatusInfo(int code, String message) {
        this.code = code;
        this.message = message;

        updateState(code);
    }

    /**
     * Example: code 100004 sets state 2, while any unlisted code, such as 0, falls to 3; calling
     * again overwrites state.
     */
    public final void updateState(int statusCode) {
        switch (statusCode) {
            case 100000:
                state = 1;
                break;
            case 100004:
                state = 2;
                break;
            default:
                state = 3;
                break;
        }
    }

    public int getState() {
        return state;
    }
}
