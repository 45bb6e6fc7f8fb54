/*
 * Callback for errors reported as a code string and for status updates carrying data.
 */
package v20;

public interface EidEventListener {

    void onError(String code);

    void onStatus(int status, String data);
}
