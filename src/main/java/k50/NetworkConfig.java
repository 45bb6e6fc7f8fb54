/*
 * Gathers the network settings as public fields plus a class-wide user agent string. The nested
 * Builder creates one instance when constructed, gives every field a default or no-op value except
 * the single interceptor, lets chained setters overwrite them, and build hands back that same
 * instance. Because the user agent is static, its value is shared by all configs and each new
 * Builder resets it to empty.
 */
package k50;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.Dns;
import okhttp3.Interceptor;

/**
 * 网络配置
 */
public class NetworkConfig {

    /**
     * 默认的 UserAgent
     */
    public static String userAgent = "";

    /**
     * 默认的网络配置
     */
    public static final NetworkConfig DEFAULT = new NetworkConfig.Builder().build();

    /**
     * Fields are public, so they can be reassigned after build; the non-null getters hold only
     * while no one stores null here.
     */
    public UrlFilter urlFilter;
    public Dns dns;
    /**
     * The builder leaves this null unless setInterceptor runs, hence the nullable getter.
     */
    public Interceptor interceptor;
    public PushChannel pushChannel;
    public InterceptorProvider interceptorProvider;
    public ExcludeConfig featureToggle;
    public ParamCollector paramCollector;
    public Identifier identifier;

    /**
     * Constructed directly, every field stays null; the Builder supplies the defaults.
     */
    public NetworkConfig() {

    }

    @NonNull
    public UrlFilter getUrlFilter() {
        return urlFilter;
    }

    @NonNull
    public InterceptorProvider getInterceptorProvider() {
        return interceptorProvider;
    }

    @Nullable
    public Interceptor getInterceptor() {
        return interceptor;
    }

    @NonNull
    public Dns getDns() {
        return dns;
    }

    @NonNull
    public PushChannel getPushChannel() {
        return pushChannel;
    }

    @NonNull
    public ExcludeConfig getFeatureToggle() {
        return featureToggle;
    }

    @NonNull
    public ParamCollector getParamCollector() {
        return paramCollector;
    }

    @NonNull
    public Identifier getIdentifier() {
        return identifier;
    }

    /**
     * 网络配置建造器
     */
    public static class Builder {
        public NetworkConfig config;

        /**
         * Starts from a fresh instance that each setter writes into directly.
         */
        public Builder() {
            config = new NetworkConfig();
            config.urlFilter = UrlFilter.NONE;
            config.pushChannel = PushChannel.NOOP;
            config.interceptorProvider = InterceptorProvider.EMPTY;
            config.dns = Dns.SYSTEM;
            config.featureToggle = ExcludeConfig.DEFAULT;
            config.paramCollector = ParamCollector.EMPTY;
            config.identifier = Identifier.DEFAULT;
            // Clears the shared user agent, so creating any builder, including the one behind
            // DEFAULT at class load, wipes a value set earlier.
            userAgent = "";
        }

        /**
         * 设置 URL 过滤器
         *
         * @param filter URL 过滤器
         * @return 网络配置建造器
         */
        public Builder setUrlFilter(UrlFilter filter) {
            config.urlFilter = filter;
            return this;
        }

        /**
         * 设置拦截器提供者
         *
         * @param provider 拦截器提供者
         * @return 网络配置建造器
         */
        public Builder setInterceptorProvider(InterceptorProvider provider) {
            config.interceptorProvider = provider;
            return this;
        }

        /**
         * 设置拦截器
         *
         * @param interceptor 拦截器
         * @return 网络配置建造器
         */
        public Builder setInterceptor(Interceptor interceptor) {
            config.interceptor = interceptor;
            return this;
        }

        /**
         * 设置 DNS 解析器
         *
         * @param dns DNS 解析器
         * @return 网络配置建造器
         */
        public Builder setDns(Dns dns) {
            config.dns = dns;
            return this;
        }

        /**
         * 设置推送通道
         *
         * @param channel 推送通道
         * @return 网络配置建造器
         */
        public Builder setPushChannel(PushChannel channel) {
            config.pushChannel = channel;

            return this;
        }

        /**
         * 设置 FeatureToggle 配置
         *
         * @param config FeatureToggle 配置
         * @return 网络配置建造器
         */
        public Builder setFeatureToggle(ExcludeConfig config) {
            // The parameter named config hides the field, so this.config is required here.
            this.config.featureToggle = config;
            return this;
        }

        /**
         * 设置通用参数收集器
         *
         * @param paramCollector 通用参数收集器
         * @return 网络配置建造器
         */
        public Builder setParamCollector(ParamCollector paramCollector) {
            config.paramCollector = paramCollector;
            return this;
        }

        /**
         * 设置标识符
         *
         * @param identifier 标识符
         * @return 网络配置建造器
         */
        public Builder setIdentifier(Identifier identifier) {
            config.identifier = identifier;
            return this;
        }

        /**
         * 设置默认的 UserAgent
         *
         * @param userAgent UserAgent
         * @return 网络配置建造器
         */
        public Builder setUserAgent(String userAgent) {
            // Sets the static field, so the value applies to every NetworkConfig until another
            // builder is created or this setter runs again.
            NetworkConfig.userAgent = userAgent;
            return this;
        }

        /**
         * 生成网络配置
         *
         * @return 网络配置
         */
        public NetworkConfig build() {
            // Returns the builder's own instance rather than a copy, so later setter calls still
            // change a config already handed out.
            return config;
        }
    }
}
