/*
 * A single-method callback that is handed a string naming a share result type.
 */
package app.share;

public interface ShareCallback {
    void onResult(String type);
}
