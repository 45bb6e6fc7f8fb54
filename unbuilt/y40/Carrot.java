/*
 * Initializes the SDK once from an SdkConfig. It stores the config, sets up parameter collection
 * and push connection state, then builds a NetworkConfig from shared static components and values
 * read from the config, hands it to the dispatcher and finally initializes networking. getContext
 * exposes the app context once a config has been stored.
 */
package y40;

import android.content.Context;

import com.didiglobal.carrot.dns.DnsInterceptor;

import net.NetUtils;
import param.DefaultParamCollector;
import util.Logger;
import util.PlatformUtils;
import dispatch.Dispatcher;
import k50.InterceptorProvider;
import k50.NetworkConfig;
import network.ParamCollector;
import k50.PushChannel;
import push.DefaultPushChannel;
import push.connection.PushConnectionState;
import interceptor.DefaultInterceptorProvider;

public class Carrot {

    public static final String TAG = "Carrot";

    public static final PushChannel PUSH_CHANNEL = new DefaultPushChannel();
    public static final ParamCollector PARAM_COLLECTOR = new DefaultParamCollector();
    public static final InterceptorProvider logger = new DefaultInterceptorProvider();

    public static SdkConfig config;

    /**
     * Synchronized so two concurrent calls cannot both pass the null check; any later call throws,
     * with a message saying Carrot cannot be initialized twice.
     */
    public synchronized static void init(SdkConfig config) {
        if (Carrot.config != null) {
            throw new RuntimeException("Carrot 不能重复初始化！");
        }
        Carrot.config = config;

        Context context = config.getAppContext();
        DefaultParamCollector.init(context);
        PushConnectionState.init();
        // The DNS interceptor is added only when NetUtils reports DNS as enabled; otherwise null
        // is passed.
        NetworkConfig.Builder builder = new NetworkConfig.Builder()
                .setPushChannel(PUSH_CHANNEL)
                .setDeviceInfo(NetUtils.createDeviceInfo(context, config.getDeviceInfo()))
                .setInterceptor(NetUtils.isDnsEnabled() ? new DnsInterceptor() : null)
                .setExcludedNames(config.getEnvironment())
                .setUrlFilter(config.getUrlFilter())
                .setParamCollector(PARAM_COLLECTOR)
                .setInterceptorProvider(logger)
                .setEventListener(config.getEventListener())
                .setUserAgent(PlatformUtils.getUserAgent(context));

        Logger.log(TAG, "rabbit.init:::");
        Dispatcher.INSTANCE.init(builder.build());
        NetUtils.initNetwork();
    }

    public static Context getContext() {
        // Returns null until init has stored a config.
        return config == null ? null : config.getAppContext();
    }
}
