package com.didi.security.wireless;

/**
 * Configuration of the security service, with string values read and written by key.
 */
public interface ISecurityConf {
    /**
     * Keys usable with containsKey, getValue and setValue.
     */
    String KEY_ALLOW = "allow";
    String KEY_SENSOR = "sensor";

    /**
     * If security service is allowed
     * @return true if allowed
     */
    @Deprecated
    boolean isAllowed();

    /**
     * If security service is enabled.
     * @return true if is enabled
     */
    boolean isEnabled();

    /**
     * Get current configuration version.
     * @return configuration version.
     */
    @Deprecated
    int getVersion();

    /**
     * Get current configuration security level.
     * @return configuration security level.
     */
    int getSecurityLevel();

    /**
     * Determine if the configuration contains a value specified by key.
     * @param key specific key
     * @return true if the configuration contains the value
     */
    boolean containsKey(String key);

    /**
     * @param key specific key
     * @return value specified by key
     */
    String getValue(String key);

    /**
     * get the timestamp of current version.
     * @return the timestamp
     */
    @Deprecated
    long getTimestamp();

    /**
     * set a string value for specified key.
     * @param key specific key,
     * @param value value of the key
     */
    void setValue(String key, String value);

    /**
     * get the sensor allowance
     * @return sensor allowance
     */
    boolean isSensorAllowed();
}
