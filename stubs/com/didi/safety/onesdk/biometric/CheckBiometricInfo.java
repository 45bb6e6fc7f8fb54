// Stand-in for the identity-check SDK's answer to "can this device use biometrics": code and message, with the device's own sub-code; data only.
package com.didi.safety.onesdk.biometric;

public class CheckBiometricInfo {
    public int code;
    public String message;
    public int subCode;
    public String subMessage;
}
