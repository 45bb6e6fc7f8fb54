// Stand-in for the sign SDK's result callback: a signing's result code.
package signcallback;

public interface SignResultCallback {

    void onSignResult(int result);
}
