// Stand-in for the business SDK's face-verification service: the app registers its implementation; without one every verification reports failure.
package com.didi.sdk.business.api;

public interface FaceVerifyService {

    static FaceVerifyService getInstance() {
        return Holder.INSTANCE;
    }

    final class Holder {
        static final FaceVerifyService INSTANCE = create();

        private Holder() {
        }

        private static FaceVerifyService create() {
            FaceVerifyService s = BusinessApi.load(FaceVerifyService.class);
            return s != null ? s : new Unavailable();
        }
    }

    class VerifyParam extends FaceVerifyApi.CarFaceParams {
    }

    class FaceCheckParam extends FaceVerifyApi.LivenessParams {
    }

    class LivenessParam extends FaceVerifyApi.VerifyParams {
    }

    class LivenessResult extends FaceVerifyApi.VerifyResult {
        static LivenessResult of(FaceVerifyApi.VerifyResult r) {
            LivenessResult l = new LivenessResult();
            if (r != null) {
                l.sessionId = r.sessionId;
                l.uniCode = r.uniCode;
                l.resultCode = r.resultCode;
                l.subCode = r.subCode;
                l.resultMessage = r.resultMessage;
            }
            return l;
        }
    }

    interface VerifyCallback extends FaceVerifyApi.TokenCallback {
        void onVerifyResult(int statusCode);

        @Override
        default void onResult(int code) {
            onVerifyResult(code);
        }
    }

    interface LivenessCallback extends FaceVerifyApi.ResultCallback {
        void onLivenessResult(LivenessResult result);

        @Override
        default void onResult(FaceVerifyApi.VerifyResult result) {
            onLivenessResult(LivenessResult.of(result));
        }
    }

    interface CarVerifyCallback extends FaceVerifyApi.CodeCallback {
    }

    interface FaceCheckCallback extends FaceVerifyApi.BooleanCallback {
    }

    /** Reports an int status (0 = passed). */
    interface IntCallback {
        void onResult(int status);
    }

    void setProvider(FaceVerifyProvider provider);

    FaceVerifyProvider getProvider();

    void verify(VerifyParam param, VerifyCallback listener);

    void startFaceCheck(FaceCheckParam param, FaceCheckCallback listener);

    void startLiveness(LivenessParam param, LivenessCallback listener);

    boolean canStartLiveness(LivenessParam param);

    void startCarVerify(VerifyParam param, CarVerifyCallback listener);

    /** A verification started from a server dialog; its outcome is not reported back. */
    default void verify(FaceVerifyModels.VerifyParams params, VerifyCallback listener) {
        VerifyParam p = new VerifyParam();
        p.token = LoginManager.getInstance().getToken();
        verify(p, listener);
    }

    default void startVerify(FaceVerifyModels.Request request, final IntCallback callback) {
        VerifyParam p = new VerifyParam();
        p.greatId = request.mGreatId;
        p.token = request.mToken;
        verify(p, callback == null ? null : callback::onResult);
    }

    default void startCarFaceVerify(FaceVerifyModels.Request request, FaceVerifyApi.CodeCallback callback) {
        VerifyParam p = new VerifyParam();
        p.greatId = request.mGreatId;
        p.token = request.mToken;
        startCarVerify(p, callback == null ? null : callback::onResult);
    }

    default void startVoiceVerify(FaceVerifyModels.VoiceRequest request, FaceVerifyApi.BooleanCallback callback) {
        if (callback != null) {
            callback.onResult(false);
        }
    }

    /** No face SDK: nothing can be verified, so every check fails. */
    final class Unavailable implements FaceVerifyService {
        private FaceVerifyProvider provider;

        @Override
        public void setProvider(FaceVerifyProvider provider) {
            this.provider = provider;
        }

        @Override
        public FaceVerifyProvider getProvider() {
            return provider;
        }

        @Override
        public void verify(VerifyParam param, VerifyCallback listener) {
            if (listener != null) {
                listener.onVerifyResult(-1);
            }
        }

        @Override
        public void startFaceCheck(FaceCheckParam param, FaceCheckCallback listener) {
            if (listener != null) {
                listener.onResult(false);
            }
        }

        @Override
        public void startLiveness(LivenessParam param, LivenessCallback listener) {
            if (listener != null) {
                LivenessResult r = new LivenessResult();
                r.resultCode = -1;
                r.resultMessage = "face verification unavailable";
                listener.onLivenessResult(r);
            }
        }

        @Override
        public boolean canStartLiveness(LivenessParam param) {
            return false;
        }

        @Override
        public void startCarVerify(VerifyParam param, CarVerifyCallback listener) {
            if (listener != null) {
                listener.onResult(-1, false);
            }
        }
    }
}
