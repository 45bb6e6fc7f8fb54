/*
 * Declares a single-method callback that receives one int value.
 */
package d70;

public interface IntCallback {
    void onValueChanged(int value);
}
