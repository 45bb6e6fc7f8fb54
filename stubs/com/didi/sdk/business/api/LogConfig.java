// Stand-in for the business SDK's log config: what the app passes to its log service (application, debug flag, upload URL, user, crash text).
package com.didi.sdk.business.api;

import android.app.Application;
import android.content.Context;

public class LogConfig {
    private final Application application;
    private final boolean debug;
    private final String uploadUrl;
    private final String phone;
    private final String userId;
    private final CrashMessageProvider crashMessageProvider;

    /** Builds the extra text stored with a crash. */
    public interface CrashMessageProvider {
        String getCrashMessage(Throwable throwable);
    }

    private LogConfig(Builder b) {
        this.application = b.application;
        this.debug = b.debug;
        this.uploadUrl = b.uploadUrl;
        this.phone = b.phone;
        this.userId = b.userId;
        this.crashMessageProvider = b.crashMessageProvider;
    }

    public Context getContext() {
        return application;
    }

    public Application getApplication() {
        return application;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }

    public CrashMessageProvider getCrashMessageProvider() {
        return crashMessageProvider;
    }

    public static class Builder {
        private Application application;
        private boolean debug;
        private String uploadUrl;
        private String phone;
        private String userId;
        private CrashMessageProvider crashMessageProvider;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setUploadUrl(String uploadUrl) {
            this.uploadUrl = uploadUrl;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setCrashMessageProvider(CrashMessageProvider provider) {
            this.crashMessageProvider = provider;
            return this;
        }

        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
