package app.speech2;

/**
 * Interface fields are implicitly public static final string constants.
 */
public interface SdkKeys {
    String vendorPrimary = "northbridgecloud";
    String vendorSecondary = "acmetech";
    String hostKeyName = "host_key";
}
