// Stand-in for the business SDK's face check service: hands the request to the registered face check and reports its result (failed when none is registered).
package com.didi.sdk.business.api;

public class FaceVerifyServiceProvider {
    private static final FaceVerifyServiceProvider INSTANCE = new FaceVerifyServiceProvider();

    public interface Callback {
        void onResult(FaceVerifyApi.Result result);
    }

    public static FaceVerifyServiceProvider getInstance() {
        return INSTANCE;
    }

    /** The face check's status 0 means passed. */
    public void verify(FaceVerifyApi.Request request, Callback callback) {
        FaceVerifyService.VerifyParam param = new FaceVerifyService.VerifyParam();
        param.token = request.faceSession;
        FaceVerifyService.getInstance().verify(param, (FaceVerifyService.VerifyCallback) code -> {
            if (callback != null) {
                callback.onResult(new FaceVerifyApi.Result(code == 0));
            }
        });
    }
}
