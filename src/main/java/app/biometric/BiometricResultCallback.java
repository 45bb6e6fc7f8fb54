/*
 * Receives the outcome of a biometric authentication check as a result object.
 */
package app.biometric;

import com.didi.safety.onesdk.biometric.CheckBiometricAuthenticateResult;

public interface BiometricResultCallback {
    void onResult(CheckBiometricAuthenticateResult result);
}
