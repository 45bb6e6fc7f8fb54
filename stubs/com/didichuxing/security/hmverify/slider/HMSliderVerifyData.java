// Stand-in for the slider-captcha SDK's result: a code and its message.
package com.didichuxing.security.hmverify.slider;

public class HMSliderVerifyData {
    public final int code;
    public final String message;

    HMSliderVerifyData(Builder b) {
        code = b.code;
        message = b.message;
    }

    public static class Builder {
        private int code;
        private String message;

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public HMSliderVerifyData build() {
            return new HMSliderVerifyData(this);
        }
    }
}
