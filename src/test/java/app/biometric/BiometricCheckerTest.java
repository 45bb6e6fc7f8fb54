/*
 * Calls BiometricChecker.checkBiometric twice against Robolectric's BiometricManager shadow. In
 * the shadow's default state the call yields the success code with sub-code 0. With authentication
 * disabled and authenticator type 0, it yields the unavailable code with the platform's
 * no-hardware error as sub-code. tearDown resets the shadow so the altered state does not reach
 * later tests.
 */
package app.biometric;

import static org.junit.Assert.assertEquals;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;

import org.robolectric.RuntimeEnvironment;

import com.didi.safety.onesdk.biometric.CheckBiometricInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import re.ErrorCode;

/** Whether the identity check may use strong biometrics on this device. */
@RunWith(RobolectricTestRunner.class)
public class BiometricCheckerTest {

    @After
    public void tearDown() {
        ShadowBiometricManager.reset();
    }

    @Test
    public void strongBiometricsAreUsableOnlyWhenTheDeviceCanAuthenticate() {
        Context context = RuntimeEnvironment.getApplication();
        CheckBiometricInfo usable = BiometricChecker.checkBiometric(context);
        assertEquals(ErrorCode.SUCCESS.code, usable.code);
        assertEquals(0, usable.subCode);

        // The shadow is taken from the same system service the checker obtains, so these changes
        // are what its second call sees.
        ShadowBiometricManager shadow = Shadow.extract(context.getSystemService(BiometricManager.class));
        shadow.setCanAuthenticate(false);
        shadow.setAuthenticatorType(0);
        CheckBiometricInfo unusable = BiometricChecker.checkBiometric(context);

        assertEquals(ErrorCode.BIOMETRIC_UNAVAILABLE.code, unusable.code);
        assertEquals(BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE, unusable.subCode);
    }
}
