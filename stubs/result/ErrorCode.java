// Stand-in for the identity-check SDK's result codes: code and message of how a check ended.
package result;

/**
 * How an identity check or one of its steps ended.
 */
public enum ErrorCode {
    USER_CANCEL(1, "user cancelled"),
    OPEN_NFC_SETTINGS(4, "NFC is off, opening its settings"),
    RETRY_WITH_BACKUP(5, "retry with the backup method"),
    STATE_ERROR(6, "wrong state"),
    SCENE_NOT_SUPPORTED(7, "scene not supported");

    public final int code;
    public final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
