// Stand-in for the calendar-notice SDK's data callback: receives the loaded data or the failure.
package callback;

public interface DataCallback<T> {

    void onSuccess(T data);

    void onFailure(int code, String message);
}
