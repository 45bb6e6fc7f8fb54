/*
 * Callback that reports either a result of type T or an integer error code.
 */
package gt;

public interface VersionUtil<T> {
    void onSuccess(T versionEntity);

    void onError(int errorCode);
}
