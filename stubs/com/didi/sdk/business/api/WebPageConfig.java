// Stand-in for the business SDK's web page config: the parameters (query) appended to a web page URL.
package com.didi.sdk.business.api;

public interface WebPageConfig {
    class WebParams {
        public final String url;

        WebParams(Builder b) {
            this.url = b.url;
        }

        public static class Builder {
            private String url;

            public Builder setUrl(String url) {
                this.url = url;
                return this;
            }

            public WebParams build() {
                return new WebParams(this);
            }
        }
    }
}
