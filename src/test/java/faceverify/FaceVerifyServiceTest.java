/*
 * Checks the driver app's face-verification wiring under Robolectric. An online-state intercept
 * that asks for a face check must run through the registered face service and report its outcome.
 * A liveness result with an expired token must sign the driver out, but only after the caller has
 * seen it. Detection success must be granted only for result code 0. The tests share the Services
 * reporter and the sign-in state, and both are reset after each test.
 */
package faceverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.FaceVerifyApi;
import com.didi.sdk.business.api.FaceVerifyService;
import com.didi.sdk.business.api.LoginManager;
import com.didi.sdk.business.api.Services;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam;
import com.didichuxing.diface.core.DiFaceResult;
import com.peltelin.driver.SignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import servicelocator.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class FaceVerifyServiceTest {

    @After
    public void tearDown() {
        // The reporter sits on the shared Services singleton; left set, it would collect later
        // tests' reports into this test's list.
        Services.getInstance().config.reporter = null;
        SignIn.signOut();
    }

    /** The face check that an online-state intercept asks for runs through the app's registered face service. */
    @Test
    public void interceptFaceCheckRunsThroughTheRegisteredService() {
        // The face service singleton is the app's own implementation, so the intercept below runs
        // through it.
        assertTrue(FaceVerifyService.getInstance() instanceof FaceVerifyServiceImpl);
        List<String> reports = new ArrayList<>();
        Services.getInstance().config.reporter = new Services.Reporter() {
            @Override
            public void reportDetectResult(int bizCode, int code, String sessionId) {
            }

            @Override
            public void saveVerifyFail(int bizCode, String sessionId, FaceVerifyApi.VerifyResult result) {
            }

            @Override
            public void reportCarFaceResult(String orderId, int code, String greatId) {
                // Only the car-face report is recorded, as the code and id joined with a colon.
                reports.add(code + ":" + greatId);
            }
        };
        InterceptModel model = new InterceptModel();
        // Intercept type 5 with a face session in otherData is the case that asks for a face
        // check.
        model.type = 5;
        model.otherData = new InterceptModel.OtherData();
        model.otherData.faceSession = "face-session";
        Boolean[] passed = new Boolean[1];
        InterceptParam param = new InterceptParam.Builder()
                .setFaceVerifyCallback(success -> passed[0] = success)
                .build(model);

        OnlineStateBusinessServiceProvider provider =
                ServiceLocator.load(OnlineStateBusinessServiceProvider.class).get();
        // intercept returns true here. The face callback fires only once the main looper has been
        // idled.
        assertTrue(provider.intercept(param));
        shadowOf(Looper.getMainLooper()).idle();

        // No verification service answers here: the check fails, and its code is reported.
        assertEquals(Boolean.FALSE, passed[0]);
        assertEquals(1, reports.size());
        // The failure is reported with code -1 and a null id.
        assertEquals("-1:null", reports.get(0));
    }

    /** A liveness result with an invalid token reaches the caller, then signs the driver out; other results do not. */
    @Test
    public void expiredTicketSignsOutAfterTheCallerSeesTheResult() {
        SignIn.as("13800000001");
        assertTrue(LoginManager.getInstance().isLogin());
        List<Boolean> seenSignedIn = new ArrayList<>();
        FaceVerifyServiceImpl.LogoutOnExpiryCallback callback = new FaceVerifyServiceImpl.LogoutOnExpiryCallback(
                result -> seenSignedIn.add(LoginManager.getInstance().isLogin()));

        FaceVerifyService.LivenessResult other = new FaceVerifyService.LivenessResult();
        other.resultCode = DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE.resultCode;
        // A result with the invalid-token result code but no sub code does not sign the driver
        // out.
        callback.onLivenessResult(other);
        assertTrue(LoginManager.getInstance().isLogin());

        FaceVerifyService.LivenessResult expired = new FaceVerifyService.LivenessResult();
        expired.resultCode = DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE.resultCode;
        expired.subCode = DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE.subCode;
        callback.onLivenessResult(expired);
        // When both the result code and the sub code match an invalid token, the driver is signed
        // out.
        assertFalse(LoginManager.getInstance().isLogin());
        assertEquals(2, seenSignedIn.size());
        // Both results reach the caller, and on the second call the driver was still signed in, so
        // the caller runs before the sign-out.
        assertTrue(seenSignedIn.get(1));
    }

    /** A detection counts as passed on the success code only; a server error is no success. */
    @Test
    public void onlyTheSuccessCodeCountsAsAPassedDetection() {
        FaceVerifyApi.VerifyResult passed = new FaceVerifyApi.VerifyResult();
        passed.resultCode = 0;
        FaceVerifyApi.VerifyResult serverError = new FaceVerifyApi.VerifyResult();
        // Any code other than 0, here 3, is not a success.
        serverError.resultCode = 3;

        assertTrue(FaceVerifyHelper.INSTANCE.isResultSuccess(passed));
        assertFalse(FaceVerifyHelper.INSTANCE.isResultSuccess(serverError));
    }
}
