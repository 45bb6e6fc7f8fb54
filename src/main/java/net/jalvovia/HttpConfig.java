/*
 * Holds HTTP client settings: default headers, three timeouts and a hostname verifier. The
 * constructor is private, so instances come only from the nested Builder, but the fields are
 * public and can still be changed after build.
 */
package net.jalvovia;

import java.util.Map;

public class HttpConfig {

    public Map<String,String> headers;
    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;
    public javax.net.ssl.HostnameVerifier hostnameVerifier;
    /**
     * Copies references only, so the headers map is shared with the caller and later edits to that
     * map show up in this config.
     */
    private HttpConfig(Builder builder){
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout =builder.writeTimeout;
        this.hostnameVerifier = builder.hostnameVerifier;
        this.headers = builder.headers;
    }

    public static class Builder {

        /**
         * headers and hostnameVerifier stay null unless their setters are called.
         */
        private Map<String,String> headers;

        /**
         * Each timeout defaults to 10000 unless set. The setters do no range check, so zero or
         * negative values pass through unchanged.
         */
        private long connectTimeout = 10000;
        private long readTimeout = 10000;
        private long writeTimeout = 10000;
        private javax.net.ssl.HostnameVerifier hostnameVerifier;

        public Builder() {}

        public HttpConfig build() {
            return new HttpConfig(this);
        }

        public Builder setHeaders(Map<String,String> headers){
            this.headers=headers;
            return this;
        }

        public Builder setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setReadTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setWriteTimeout(long writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public Builder setHostnameVerifier(javax.net.ssl.HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }
    }
}
