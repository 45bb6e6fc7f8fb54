// Stand-in for the business SDK's web page options: the page title and the intent to start once the page closes.
package com.didi.sdk.business.api;

import android.content.Intent;

public interface WebPageApi {
    class Options {
        public final String title;
        public final Intent targetIntent;

        Options(Builder b) {
            this.title = b.title;
            this.targetIntent = b.targetIntent;
        }

        public static class Builder {
            private String title;
            private Intent targetIntent;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setTargetIntent(Intent intent) {
                this.targetIntent = intent;
                return this;
            }

            public Options build() {
                return new Options(this);
            }
        }
    }
}
