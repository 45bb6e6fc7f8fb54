// Stand-in for the business SDK's navigation options: title, query and title-bar visibility of a page opened by URL.
package com.didi.sdk.business.api;

public interface NavParams {
    class Options {
        public final String title;
        public final String query;
        public final boolean titleBarVisible;

        Options(Builder b) {
            this.title = b.title;
            this.query = b.query;
            this.titleBarVisible = b.titleBarVisible;
        }

        public static class Builder {
            private String title;
            private String query;
            private boolean titleBarVisible = true;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setQuery(String query) {
                this.query = query;
                return this;
            }

            public Builder setTitleBarVisible(boolean visible) {
                this.titleBarVisible = visible;
                return this;
            }

            public Options build() {
                return new Options(this);
            }
        }
    }
}
