/*
 * String constants for region codes and for a preference key named for a dynamic domain.
 */
package app.storage;

public class RegionConfig {
    public static final String CODE_RU = "ru";
    public static final String CODE_US = "us";
    public static final String CODE_GLOBAL = "g";

    public static final String DYNAMIC_DOMAIN_KEY = "dynamic_domain";
}
