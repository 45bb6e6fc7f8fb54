// Stand-in for the face-detection SDK's set-up: the context and debug flag it starts with.
package com.didichuxing.diface;

import android.content.Context;

public class DiFaceConfig {
    public final Context context;
    public final boolean debug;

    DiFaceConfig(Builder b) {
        context = b.context;
        debug = b.debug;
    }

    public static class Builder {
        private Context context;
        private boolean debug;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public DiFaceConfig build() {
            return new DiFaceConfig(this);
        }
    }
}
