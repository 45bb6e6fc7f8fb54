/*
 * Immutable result holding a code and a message, where 0 means success, 1 failure and 2 unknown.
 */
package qv;

public class AuthStatus {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILURE = 1;
    public static final int CODE_UNKNOWN = 2;

    public final int code;
    public final String message;

    /**
     * Defaults to unknown with an empty message, so both isSuccess and isFailure return false.
     */
    public AuthStatus() {
        this(CODE_UNKNOWN, "");
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public boolean isFailure() {
        return code == CODE_FAILURE;
    }

    public AuthStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
