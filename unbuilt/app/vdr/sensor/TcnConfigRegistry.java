/*
 * Keeps a table of model configurations keyed by string and picks one from a semicolon-separated
 * list of keys. selectConfig tries each key in order and falls back to getDefaultConfig.
 * getDefaultConfig prefers the "501" entry, and otherwise takes the first entry in insertion
 * order. The table is filled by a static block with two entries and is public, so other code can
 * change it before selection.
 */
package app.vdr.sensor;

import com.didi.aoe.didivdr.AoeSDK;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * @ClassName TcnConfigRegistry.java
 * @Description aoe、tcn模型配置管理
 */
public class TcnConfigRegistry {
    public static final String DEFAULT_KEY = "501";
    public static final int ENGINE_VERSION_0 = 0;
    public static final int ENGINE_VERSION_1 = 1;
    public static final int ENGINE_VERSION_2 = 2;
    public static final int ENGINE_VERSION_3 = 3;
    public static final int ENGINE_VERSION_4 = 4;

    /**
     * LinkedHashMap keeps insertion order, which getDefaultConfig relies on when the default key
     * is missing.
     */
    public static Map<String, TcnConfig> configs = new LinkedHashMap<>();

    static {
        configs.put(DEFAULT_KEY, new TcnConfig(AoeSDK.Version.NINTH_MODEL, ENGINE_VERSION_3));
        configs.put("502", new TcnConfig(AoeSDK.Version.TENTH_MODEL, ENGINE_VERSION_4));
    }

    public static TcnConfig selectConfig(String fapollo) {
        TcnConfig tcnConfig;
        if (fapollo == null) {
            tcnConfig = getDefaultConfig();
        } else {
            try {
                String[] mixKeys = fapollo.split(";");
                if (mixKeys != null && mixKeys.length > 0) {
                    // The first key present in the table wins. For example, "999;502;501" returns
                    // the "502" config, while "" or "999" fall through to the default.
                    for (String k : mixKeys) {
                        TcnConfig config = configs.get(k);
                        if (config != null) {
                            tcnConfig = config;
                            return tcnConfig;
                        }
                    }
                }
            } catch (Exception e) {
                DebugLogger.getInstance().log("解析apollo Tcn 配置异常：" + e.getMessage());
            }
            // Reached when no key matched or when splitting threw; both cases end with the default
            // config.
            tcnConfig = getDefaultConfig();
        }
        return tcnConfig;
    }

    public static TcnConfig getDefaultConfig() {
        // Logs on every call, including calls from selectConfig after no key matched.
        DebugLogger.getInstance().log("use default tcn config !!!");
        TcnConfig config = configs.get(DEFAULT_KEY);
        if (config != null) {
            return config;
        }
        Set<Map.Entry<String, TcnConfig>> entries = configs.entrySet();
        // Returns the first entry's value; the method reaches null only when the table is empty.
        for (Map.Entry<String, TcnConfig> entry : entries) {
            return entry.getValue();
        }
        return null;
    }

    public static class TcnConfig {
        public AoeSDK.Version aoeVersion;
        public int tcnEngineVersion;

        public TcnConfig(AoeSDK.Version aoeVersion, int tcnEngineVersion) {
            this.aoeVersion = aoeVersion;
            this.tcnEngineVersion = tcnEngineVersion;
        }

        public int getTcnEngineVersion() {
            return tcnEngineVersion;
        }

        /**
         * A config counts as invalid when it has no AOE version or its engine version is -1.
         * Neither registered entry meets either condition.
         */
        public boolean isInvalid() {
            return aoeVersion == null || tcnEngineVersion == -1;
        }

        public AoeSDK.Version getAoeVersion() {
            return aoeVersion;
        }

        @Override
        public String toString() {
            return "TCNConfig{" +
                    "aoeVersion=" + aoeVersion +
                    ", tcnEngineVersion=" + tcnEngineVersion +
                    '}';
        }
    }
}
