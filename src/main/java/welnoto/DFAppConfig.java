/*
 * Singleton that holds the host AppConfig, an EventLogger and a config version number.
 * setAppConfig also seeds ContextHolder, so getContext stays null until a non-null config has been
 * set or ContextHolder.init has been called directly. isDebug falls back to false while no config
 * exists.
 */
package welnoto;

import android.content.Context;

public class DFAppConfig {

    public static DFAppConfig instance = new DFAppConfig();
    /**
     * Stays -1 until setConfigVersion is called.
     */
    public int configVersion = -1;
    public AppConfig appConfig;
    public EventLogger logger;

    public static DFAppConfig getInstance() {
        return instance;
    }

    public EventLogger getLogger() {
        return logger;
    }

    public void setLogger(EventLogger logger) {
        this.logger = logger;
    }

    @Deprecated
    public void setAppConfig(AppConfig config){
        new StringBuilder().append("DFAppConfig#setAppConfig, config====").append(config);
        this.appConfig = config;
        // A null config clears appConfig but leaves any Context already stored in ContextHolder in
        // place.
        if(config != null) {
            ContextHolder.init(config.getAppContext());
        }
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public Context getContext() {
        return ContextHolder.getContext();
    }


    /**
     * 设置配置文件版本
     * @param configVersion 配置文件版本
     * @return 配置文件版本
     */
    public int setConfigVersion(int configVersion) {
        // Assigns and returns in one expression, so the result always equals the argument.
        return this.configVersion = configVersion;
    }

    /**
     * 获取配置文件版本
     * @return 配置文件版本
     */
    public int getConfigVersion() {
        return configVersion;
    }

    public boolean isDebug() {
        // The null check makes this return false, rather than throw, before any config is set.
        return appConfig != null && appConfig.isDebug();
    }

}
