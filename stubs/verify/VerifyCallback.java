// Stand-in for the slider-captcha SDK's result callback.
package verify;

import com.didichuxing.security.hmverify.slider.HMSliderVerifyData;

public interface VerifyCallback {
    void onResult(HMSliderVerifyData data);
}
