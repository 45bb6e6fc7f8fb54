// Stand-in for the identity-check SDK's result of a biometric authentication.
package com.didi.safety.onesdk.biometric;

public class CheckBiometricAuthenticateResult {
}
