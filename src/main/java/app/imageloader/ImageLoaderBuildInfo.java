/*
 * Holds fixed build constants for the image loader library: build type, two channel names, library
 * package and a false debuggable flag.
 */
package app.imageloader;

public final class ImageLoaderBuildInfo {

    /**
     * Build type.
     */
    public static final String buildType = "release";

    public static final String channelKf = "kf";

    public static final String channelHh = "hh";

    public static final String libraryPackage = "com.didi.sdk.tools.imageloader";

    public static final boolean debuggable = false;

}
