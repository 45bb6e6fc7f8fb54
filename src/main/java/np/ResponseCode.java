/*
 * Constant holder only; the private constructor keeps it from being instantiated.
 */
package np;

/**
 * 一键上报接口的返回码。
 */
public final class ResponseCode {
    /** 无记录 */
    public static final int RESULT_CODE_ONE = 1;

    private ResponseCode() {
    }
}
