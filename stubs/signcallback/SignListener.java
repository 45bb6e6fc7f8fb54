// Stand-in for the sign SDK's listener: a signing finished, cancelled or failed, and its result.
package signcallback;

public interface SignListener extends SignResultCallback {

    void onFinish();

    void onCancel();

    void onError(int code, String msg, String errInfo);
}
