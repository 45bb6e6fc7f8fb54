/*
 * Holds the settings for one verification request in a plain value object that is filled through
 * the nested fluent Builder. Callers chain Builder setters and then call build(), which copies
 * each builder field into a new VerifyParams. The getters expose those copies, and
 * VerifySdk.submitVerify reads them into a JSON request.
 */
package je;

public class VerifyParams {
    public String token;
    public String keeperId;
    public int bizCode;
    public String cardArray;
    public boolean debug;
    public String debugEnv;
    /**
     * Zero is the default here, but the constructor always overwrites it with the builder's style,
     * which also defaults to zero.
     */
    public int style = 0;
    public String cameraPermissionInstructions;
    public boolean enableScreenRecord;
    public boolean cameraPermissionBackloaded;

    /**
     * Copies all ten builder fields at this moment, so reusing or changing the builder afterwards
     * leaves an already built instance unchanged. The fields stay public, though, and can still be
     * reassigned directly. A null builder throws NullPointerException on the first field read.
     */
    public VerifyParams(Builder builder) {
        keeperId = builder.keeperId;
        bizCode = builder.bizCode;
        debugEnv = builder.debugEnv;
        debug = builder.debug;
        token = builder.token;
        cardArray = builder.cardArray;
        enableScreenRecord = builder.enableScreenRecord;
        cameraPermissionBackloaded = builder.cameraPermissionBackloaded;
        style = builder.style;
        cameraPermissionInstructions = builder.cameraPermissionInstructions;
    }

    public String getDebugEnv() {
        return debugEnv;
    }

    public int getBizCode() {
        return bizCode;
    }

    public int getStyle() {
        return style;
    }

    public String getCardArray() {
        return cardArray;
    }

    public boolean getDebug() {
        return debug;
    }

    /**
     * Stored as a boolean here, but submitVerify sends it as the string "1" or "0" rather than as
     * a JSON boolean.
     */
    public boolean isCameraPermissionBackloaded() {
        return cameraPermissionBackloaded;
    }

    public String getCameraPermissionInstructions() {
        return cameraPermissionInstructions;
    }

    public String getKeeperId() {
        return keeperId;
    }

    public boolean isEnableScreenRecord() {
        return enableScreenRecord;
    }

    public String getToken() {
        return token;
    }

    /**
     * Unset String fields stay null, ints stay 0 and booleans stay false. No setter validates its
     * argument, and calling a setter twice keeps the last value.
     */
    public static final class Builder {
        public String token;
        public String keeperId;
        public int bizCode;
        public String cardArray;
        public boolean debug;
        public String debugEnv;
        public int style = 0;
        public String cameraPermissionInstructions;
        public boolean enableScreenRecord;
        public boolean cameraPermissionBackloaded;

        public Builder setKeeperId(String keeperId) {
            this.keeperId = keeperId;
            return this;
        }

        public Builder setBizCode(int bizCode) {
            this.bizCode = bizCode;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setDebugEnv(String debugEnv) {
            this.debugEnv = debugEnv;
            return this;
        }

        public Builder setCardArray(String cardArray) {
            this.cardArray = cardArray;
            return this;
        }


        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setCameraPermissionInstructions(String cameraPermissionInstructions) {
            this.cameraPermissionInstructions = cameraPermissionInstructions;
            return this;
        }

        public Builder setEnableScreenRecord(boolean enableScreenRecord) {
            this.enableScreenRecord = enableScreenRecord;
            return this;
        }

        public Builder setCameraPermissionBackloaded(boolean isBack) {
            this.cameraPermissionBackloaded = isBack;
            return this;
        }

        /**
         * May be called more than once; each call returns a new, independent snapshot of the
         * builder's current values.
         */
        public VerifyParams build() {
            return new VerifyParams(this);
        }
    }
}
