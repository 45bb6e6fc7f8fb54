/*
 * Implements the face-verification service registered for FaceVerifyService by forwarding each
 * request to the shared FaceVerifyHelper instance. setProvider stores the provider and hands its
 * config to the helper, and this is the only place the helper receives that config. Verify and
 * liveness callbacks are wrapped before being passed on. The liveness wrapper also logs the user
 * out when the helper reports an invalid token. A null callback reaches the helper as null rather
 * than being wrapped.
 */
package faceverify;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.FaceVerifyProvider;
import com.didi.sdk.business.api.FaceVerifyService;
import com.didi.sdk.business.api.LoginManager;

import annotations.Registration;

@Registration(FaceVerifyService.class)
public class FaceVerifyServiceImpl implements FaceVerifyService {

    public static final String TAG = "FaceVerifyServiceImpl -> ";
    /**
     * Set only by setProvider and returned unchanged by getProvider.
     */
    public FaceVerifyProvider provider;

    @Override
    public void setProvider(@NonNull FaceVerifyProvider provider) {
        this.provider = provider;
        FaceVerifyHelper.INSTANCE.init(provider.getConfig());
    }

    @Override
    @NonNull
    public FaceVerifyProvider getProvider() {
        return provider;
    }

    /**
     * verify and startLiveness go through the public final methods below, which add callback
     * wrapping. startFaceCheck and startCarVerify pass their listeners straight to the helper.
     */
    @Override
    public void verify(@NonNull VerifyParam param,
                       @Nullable VerifyCallback listener) {
        startVerify(param, listener);
    }

    @Override
    public void startFaceCheck(@NonNull FaceCheckParam param,
                               @Nullable FaceCheckCallback listener) {
        FaceVerifyHelper.INSTANCE.startLivenessCheck(param, listener);
    }

    @Override
    public void startLiveness(@NonNull LivenessParam param,
                              @Nullable LivenessCallback listener) {
        startLivenessCheck(param, listener);
    }

    @Override
    public boolean canStartLiveness(@Nullable LivenessParam param) {
        return FaceVerifyHelper.INSTANCE.isAllowed(param);
    }

    @Override
    public void startCarVerify(@NonNull VerifyParam param,
                               @Nullable CarVerifyCallback listener) {
        FaceVerifyHelper.INSTANCE.startCarFaceVerify(param, listener);
    }

    /**
     * A null listener stays null rather than being wrapped, so the helper gets no callback at all.
     */
    public final void startVerify(VerifyParam param, final VerifyCallback listener) {
        FaceVerifyHelper.INSTANCE.fetchVerifyToken(param,
                listener != null ? new VerifyCallbackWrapper(listener) : null);
    }

    public final void startLivenessCheck(LivenessParam param, final LivenessCallback listener) {
        FaceVerifyHelper.INSTANCE.startFaceSdk(param,
                listener != null ? new LogoutOnExpiryCallback(listener) : null);
    }

    /**
     * Passes each status code to the wrapped callback unchanged.
     */
    public static class VerifyCallbackWrapper implements FaceVerifyService.VerifyCallback {

        public FaceVerifyService.VerifyCallback delegate;

        public VerifyCallbackWrapper(@NonNull FaceVerifyService.VerifyCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onVerifyResult(@NonNull int statusCode) {
            delegate.onVerifyResult(statusCode);
        }
    }

    /**
     * Liveness callback decorator that ends the login session when the helper judges the result's
     * token invalid.
     */
    public static class LogoutOnExpiryCallback implements FaceVerifyService.LivenessCallback {

        public FaceVerifyService.LivenessCallback delegate;

        public LogoutOnExpiryCallback(@NonNull FaceVerifyService.LivenessCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onLivenessResult(@NonNull FaceVerifyService.LivenessResult result) {
            // The caller's callback runs first, so it still sees the result before logout starts.
            delegate.onLivenessResult(result);
            if (FaceVerifyHelper.INSTANCE.isTokenInvalid(result)) {
                // 票据过期，退出登录
                AppLogger.l().info(TAG, "logout. (ticket expired！)");
                final Bundle bundle = new Bundle();
                // The logout reason travels to LoginManager in a Bundle under the key
                // logout_scene.
                bundle.putInt("logout_scene", 4);
                LoginManager.getInstance()
                        .logout(bundle);
            }
        }
    }
}
