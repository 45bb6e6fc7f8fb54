/*
 * Callback that receives one string message per call.
 */
package v20;

public interface EidMessageListener {

    void onMessage(String message);
}
