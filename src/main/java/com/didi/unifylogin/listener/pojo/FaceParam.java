/*
 * Carries the inputs for a face check: a token, a source name, a skip flag and a retry count, all
 * public fields with accessors.
 */
package com.didi.unifylogin.listener.pojo;

public class FaceParam {


    public String bizToken;
    public String sourceName;
    public boolean skipCheck;
    public int retryCount;

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Returns this so calls chain, e.g. new
     * FaceParam().setBizToken(t).setSourceName(s).setSkipCheck(true). setRetryCount returns void,
     * so it must come last or stand alone.
     */
    public FaceParam setSourceName(String sourceName) {
        this.sourceName = sourceName;
        return this;
    }

    public FaceParam setBizToken(String bizToken) {
        this.bizToken = bizToken;
        return this;
    }

    public String getSourceName() {
        return sourceName;
    }

    public boolean isSkipCheck() {
        return skipCheck;
    }

    public FaceParam setSkipCheck(boolean skipCheck) {
        this.skipCheck = skipCheck;
        return this;
    }

    public String getBizToken() {
        return bizToken;
    }
}
