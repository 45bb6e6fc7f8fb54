package app.rabbit;

import androidx.annotation.NonNull;

import com.didiglobal.rabbit.huc.HucURLStreamHandlerFactory;
import com.didiglobal.rabbit.interceptor.DivideInterceptor;
import com.didiglobal.rabbit.interceptor.FirstInterceptor;
import com.didiglobal.rabbit.interceptor.HeaderInterceptor;
import com.didiglobal.rabbit.interceptor.LastNetInterceptorShort;
import com.didiglobal.rabbit.interceptor.WrapInterceptor;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import k50.NetworkConfig;

import o50.Preconditions;

import okhttp3.Interceptor;

/**
 * description: network client
 */
public class RabbitClient {
    /**
     * One shared instance; every method that reads or writes config or client is synchronized on
     * it.
     */
    public static final RabbitClient INSTANCE = new RabbitClient();

    public NetworkConfig config;
    public okhttp3.OkHttpClient client;

    /**
     * get config object, please call it after invoked {@link #init}
     *
     * @return config object
     */
    @NonNull
    public synchronized NetworkConfig getConfig() {
        // Never returns null: before init the default config is returned instead.
        return this.config == null ? NetworkConfig.DEFAULT : this.config;
    }

    /**
     * init the client, should be called in the very beginning, this method can only be called once, other calls will throw
     * {@link java.lang.RuntimeException}
     *
     * @param networkConfig config of networking
     * @return the singleton instance of RabbitClient
     */
    public synchronized RabbitClient init(NetworkConfig networkConfig) {
        // init runs once: a second call throws, so the default client is built only once.
        Objects.requireNonNull(networkConfig);
        if (this.config != null) {
            throw new RuntimeException("Rabbit 不能重复初始化！");
        }
        this.config = networkConfig;

        // this.client is still null during this call, so createClient applies the dispatcher
        // limits only to this default client.
        this.client = createClient(new okhttp3.OkHttpClient(), networkConfig, true);

        // register url stream handler
        if (networkConfig.getHucSetting().isEnabled()) {
            // URL accepts a stream handler factory only once per process; this is safe here
            // because init runs once.
            URL.setURLStreamHandlerFactory(new HucURLStreamHandlerFactory());
        }
        return this;
    }

    /**
     * build okhttp auto
     *
     * @return a new client wrapped with rabbit
     */
    public synchronized okhttp3.OkHttpClient buildClient(okhttp3.OkHttpClient client) {
        return buildClient(client, false);
    }

    /**
     * build okhttp auto
     *
     * @param client The origin client.
     * @return a new client wrapped with rabbit
     */
    public synchronized okhttp3.OkHttpClient buildClient(okhttp3.OkHttpClient client, boolean botCreateClient) {
        Objects.requireNonNull(client);

        // Requires init first, because built clients share the default client's dispatcher and
        // connection pool.
        Preconditions.requireNonNull(this.config, "Rabbit还未初始化！");
        return createClient(client, this.config, false);
    }

    /**
     * return the default client
     *
     * @return the default client
     */
    public synchronized okhttp3.OkHttpClient getClient() {
        Preconditions.requireNonNull(this.config, "Rabbit还未初始化！");
        return this.client;
    }

    /**
     * wrap the origin client with the configured interceptors
     *
     * @param origin origin client
     * @param config config
     * @return new client
     */
    public final okhttp3.OkHttpClient createClient(okhttp3.OkHttpClient origin, @NonNull NetworkConfig config, boolean botCreateClient) {
        // check for duplicate interceptor
        for (Interceptor interceptor : origin.interceptors()) {
            // A client already built here carries these interceptors; wrapping it again would
            // stack a second chain, so it is rejected.
            if (interceptor instanceof FirstInterceptor || interceptor instanceof WrapInterceptor) {
                throw new IllegalArgumentException("不能二次转换client！");
            }
        }

        List<Interceptor> lastInterceptor = config.getInterceptorProvider().getAppInterceptors();
        List<Interceptor> networkInterceptor = config.getInterceptorProvider().getNetworkInterceptors();

        // A provider returning null lists is treated as having no interceptors.
        if (lastInterceptor == null) {
            lastInterceptor = new ArrayList<>();
        }
        if (networkInterceptor == null) {
            networkInterceptor = new ArrayList<>();
        }


        // replace interceptors
        List<Interceptor> interceptors = new ArrayList<>(); //container for interceptors
        // Application chain order: FirstInterceptor, provider app interceptors, the origin's own,
        // DivideInterceptor, then the optional config interceptor last.
        interceptors.add(0, new FirstInterceptor());
        interceptors.addAll(lastInterceptor);
        interceptors.addAll(origin.interceptors());
        interceptors.add(new DivideInterceptor(origin, networkInterceptor));
        if (config.getInterceptor() != null) {
            interceptors.add(config.getInterceptor());
        }

        // replace network interceptors
        List<Interceptor> networkInterceptors = new ArrayList<>(origin.networkInterceptors());
        // Network chain keeps the origin's interceptors first and always ends with
        // HeaderInterceptor then LastNetInterceptorShort.
        networkInterceptors.addAll(networkInterceptor);
        networkInterceptors.add(new HeaderInterceptor());
        networkInterceptors.add(new LastNetInterceptorShort());

        // wrap the origin listener factory
        trace.TraceEventListener.Factory factory = new trace.TraceEventListener.Factory(
                origin.eventListenerFactory());

        // DNS is replaced only when origin uses Dns.SYSTEM. The default client keeps its own
        // dispatcher and pool; later clients reuse the default client's, sharing threads and
        // connections.
        okhttp3.OkHttpClient newClient = origin.newBuilder()
                // if origin client has no DNS, then installed ours
                .dns(origin.dns() == okhttp3.Dns.SYSTEM ? config.getDns() : origin.dns())
                .dispatcher(botCreateClient ? origin.dispatcher() : this.client.dispatcher())
                .connectionPool(botCreateClient ? origin.connectionPool() : this.client.connectionPool())
                .eventListenerFactory(factory)
                .build();

        // Overwrites the lists copied by the builder so the wrapped chains are the ones that run;
        // kept unmodifiable like the lists the client holds.
        o50.ReflectionUtils.setFieldValue("interceptors", newClient,
                Collections.unmodifiableList(WrapInterceptor.wrap(interceptors)));

        o50.ReflectionUtils.setFieldValue("networkInterceptors", newClient,
                Collections.unmodifiableList(WrapInterceptor.wrap(networkInterceptors)));

        // True only while init builds the default client: 256 requests in total, 32 per host.
        if (client == null) {
            newClient.dispatcher().setMaxRequests(256);
            newClient.dispatcher().setMaxRequestsPerHost(32);
        }

        return newClient;
    }
}
