// Stand-in for the slider-captcha SDK's web bridge module: the captcha page's calls have no methods here.
package com.didichuxing.security.hmverify.slider;

public class HMSliderVerifyModule {
}
