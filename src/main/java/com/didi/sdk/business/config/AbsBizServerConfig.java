/*
 * Declares the typed getters of the server config for subclasses to answer; each instance keeps
 * the BizServerConfigCache passed at construction, whose readers give null or a default for a
 * missing or mistyped entry.
 */
package com.didi.sdk.business.config;

import com.didi.sdk.business.api.ConfigServiceProvider;

import java.util.List;

/**
 * The typed server config, read from its cache.
 */
public abstract class AbsBizServerConfig implements ConfigServiceProvider.Config {

    /**
     * Set once by the constructor and shared with the caller, so later update calls on that cache
     * object change what the getters can read.
     */
    protected final BizServerConfigCache cache;

    protected AbsBizServerConfig(BizServerConfigCache cache) {
        this.cache = cache;
    }

    public abstract boolean isListenCheckEnabled();

    public abstract String getServiceNumber();

    /**
     * The caller picks T and nothing here checks it, so the elements' real type is whatever the
     * implementation builds.
     */
    public abstract <T> List<T> getAboutInfo();

    public abstract String getAccountCancellationUrl();

    public abstract String getAboutUsIcpRecordNumber();

    public abstract String getAboutUsIcpRecordNumberUrl();

    /**
     * Unlike the fixed URL getters, the entry is chosen by the caller's key.
     */
    public abstract String getUrl(String key);

    public abstract String getPayAccountCancellationUrl();

    public abstract String getEmergencyContactSettingUrl();

    public abstract String getCardGradientEndColor();

    public abstract long getLocUploadInterval();

    public abstract String getAboutUsPublicSecurityRecordNumber();

    public abstract String getAboutUsContactBrandUrl();

    public abstract String getPersonalDataRuleUrl();

    public abstract String getPersonalShareUrl();

    public abstract int getVirtualBizType();

    public abstract long getThermodynamicChartPollingInterval();

    public abstract long getPollingCheckInterval();

    public abstract boolean isHiddenChangePasswordEntrance();

    public abstract String getDriverInfoUrl();

    public abstract long getCheckOrderStatusTime();

    public abstract String getServiceLink();

    public abstract String getChangePhoneAlertContent();

    public abstract String getPersonalDataUrl();

    public abstract String getVoiceEvidenceConf();

    public abstract String getCardGradientStarColor();

    public abstract String getWechatId();

    public abstract String getPersonMsgUrl();
}
