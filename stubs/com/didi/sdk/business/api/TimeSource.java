// Stand-in for the business SDK's runtime source: server time (synced from the Date header of the backend at the "rpc.base.url" setting), clock, session and per-user settings.
package com.didi.sdk.business.api;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.didi.sdk.business.config.ConfigServiceProviderImpl;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TimeSource {
    private static final TimeSource INSTANCE = new TimeSource();

    private final ServerTime serverTime = new ServerTime();
    private final Clock clock = new Clock();
    private final TimeSyncer timeSyncer = new TimeSyncer();
    private final Config config = new Config();
    private final CityConfig cityConfig = new CityConfig();
    private final UserSettings userInfo = new UserSettings();
    private final Timer timer = new Timer();

    public static TimeSource getInstance() {
        return INSTANCE;
    }

    public interface Callback {
        void onResult(boolean success);
    }

    /** Server time = local time + the offset measured by the last sync. */
    public static class ServerTime {
        private volatile long offsetMillis;
        private volatile boolean synced;

        public long getDValue() {
            return offsetMillis;
        }

        public boolean isInvalid() {
            return !synced;
        }

        public long getMillis() {
            return System.currentTimeMillis() + offsetMillis;
        }

        public long getSeconds() {
            return getMillis() / 1000L;
        }

        public long getCurrentSeconds() {
            return getSeconds();
        }

        void update(long serverMillis) {
            offsetMillis = serverMillis - System.currentTimeMillis();
            synced = true;
        }
    }

    public class Clock {
        public long nowMillis() {
            return serverTime.getMillis();
        }

        public long currentSeconds() {
            return serverTime.getSeconds();
        }
    }

    /** Offset of the server clock, once a sync has measured it. */
    public static class TimeInfo {
        private final long offsetSeconds;

        public TimeInfo(long offsetSeconds) {
            this.offsetSeconds = offsetSeconds;
        }

        public long getOffsetSeconds() {
            return offsetSeconds;
        }
    }

    /** Reads the backend's Date header and sets the server-time offset from it. */
    public class TimeSyncer {
        private final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

        public void sync(final Callback callback) {
            Request request = new Request.Builder().url(BusinessApi.baseUrl() + "/").head().build();
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    AppLogger.getInstance().warn("TimeSource", "time sync failed: " + e.getMessage());
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    Date date = response.headers().getDate("Date");
                    response.close();
                    if (date != null) {
                        serverTime.update(date.getTime());
                    }
                    if (callback != null) {
                        callback.onResult(date != null);
                    }
                }
            });
        }
    }

    /** Server-side settings; none are known until the backend sends them. */
    public static class Config {
        private volatile String customerServicePhone;
        private ConfigServiceProvider service;

        public String getCustomerServicePhone() {
            return customerServicePhone;
        }

        /**
         * Asks the backend for the server config (GET /config): its Date header syncs the clock,
         * and a JSON object body goes to the app's registered config service.
         */
        public void refresh(final Callback callback) {
            Request request = new Request.Builder().url(BusinessApi.baseUrl() + "/config").build();
            INSTANCE.timeSyncer.client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    AppLogger.getInstance().warn("TimeSource", "config refresh failed: " + e.getMessage());
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Date date = response.headers().getDate("Date");
                    String body = response.body() == null ? "" : response.body().string();
                    response.close();
                    if (date != null) {
                        INSTANCE.serverTime.update(date.getTime());
                    }
                    JsonElement data = null;
                    try {
                        data = JsonParser.parseString(body);
                    } catch (RuntimeException e) {
                        AppLogger.getInstance().warn("TimeSource", "config is no JSON: " + e.getMessage());
                    }
                    if (data != null && data.isJsonObject() && service() instanceof ConfigServiceProviderImpl) {
                        ((ConfigServiceProviderImpl) service).configManager.onConfigReceived(data.getAsJsonObject());
                    }
                    if (callback != null) {
                        callback.onResult(response.isSuccessful());
                    }
                }
            });
        }

        /** The app's config service, looked up once. */
        private synchronized ConfigServiceProvider service() {
            if (service == null) {
                service = BusinessApi.load(ConfigServiceProvider.class);
            }
            return service;
        }
    }

    public static class CityConfig {
        public String getCustomerServiceLink() {
            return null;
        }
    }

    /** The signed-in user's own settings; the WeChat id is only known after WeChat binding. */
    public static class UserSettings {
        public String getWechatId() {
            return null;
        }
    }

    public static class Session {
        private final String id;

        Session(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static class Timer {
        /** The WeChat app id that mini-program launches carry. */
        public String getAppId() {
            return AppInfo.getInstance().getWxKey();
        }
    }

    public ServerTime getServerTime() {
        return serverTime;
    }

    public Clock getClock() {
        return clock;
    }

    public TimeSyncer getTimeSyncer() {
        return timeSyncer;
    }

    public TimeInfo getTimeInfo() {
        return serverTime.isInvalid() ? null : new TimeInfo(serverTime.getDValue() / 1000L);
    }

    public Config getConfig() {
        return config;
    }

    public CityConfig getCityConfig() {
        return cityConfig;
    }

    public UserSettings getUserInfo() {
        return userInfo;
    }

    public Session getSession() {
        return new Session(SessionManager.getInstance().getCurrentSession());
    }

    public Timer getTimer() {
        return timer;
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
