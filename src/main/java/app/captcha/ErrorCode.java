/*
 * Result codes given to callers in HMSliderVerifyData. SliderVerifyManager tracks parseError only
 * as a sub-code, while parse and network failures reach callers as requestFailed.
 */
package app.captcha;

public class ErrorCode {
    // Parse failed
    public static final int parseError = 2;
    // Params error
    public static final int paramError = 10001;
    // Request failed
    public static final int requestFailed = 10002;
    public static final int cancelled = 10003;
    // Repeat request
    public static final int repeatRequest = 10004;
    public static final int serverError = 10005;
    // Need init first
    public static final int notInitialized = 10006;
    public static final int unknownError = 10007;
}
