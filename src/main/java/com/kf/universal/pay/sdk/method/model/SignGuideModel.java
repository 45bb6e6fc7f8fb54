/*
 * A serializable agreement offer with getters only, except for signed. Because signed is the only
 * field with a setter, whether the offer is signed is the only thing other code can change on it.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * A password-free pay agreement that the pay page offers to sign with the pay.
 */
public class SignGuideModel implements Serializable {
    private String guideText;
    private boolean allowance;
    private int payChannel;
    private int channelId;
    private boolean signed;

    public String getGuideText() {
        return guideText;
    }

    public boolean isAllowance() {
        return allowance;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public int getChannelId() {
        return channelId;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }
}
