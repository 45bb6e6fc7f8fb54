// Stand-in for the app-quality SDK's config hooks: keeps the suppliers and upload host that the app hands it.
package masconfig;

/**
 * Each setter stores its argument in a public volatile static field that callers read directly,
 * and a field that is never set stays null.
 */
public final class OmegaHooks {
    public interface StringSupplier {
        String get();
    }

    public interface IntSupplier {
        int get();
    }

    public interface LongSupplier {
        long get();
    }

    public static volatile StringSupplier getUid;
    public static volatile StringSupplier getPhone;
    public static volatile IntSupplier getCityId;
    public static volatile StringSupplier getChannel;
    public static volatile StringSupplier getUiCid;
    public static volatile StringSupplier getDidiDeviceId;
    public static volatile LongSupplier getTimeOffset;
    public static volatile LongSupplier getHotpatchVersion;
    public static volatile String uploadHost;

    private OmegaHooks() {
    }

    public static void setGetUid(StringSupplier s) {
        getUid = s;
    }

    public static void setGetPhone(StringSupplier s) {
        getPhone = s;
    }

    public static void setGetCityId(IntSupplier s) {
        getCityId = s;
    }

    public static void setGetChannel(StringSupplier s) {
        getChannel = s;
    }

    public static void setGetUiCid(StringSupplier s) {
        getUiCid = s;
    }

    public static void setGetDidiDeviceId(StringSupplier s) {
        getDidiDeviceId = s;
    }

    public static void setUploadHost(String host) {
        uploadHost = host;
    }

    public static void setGetTimeOffset(LongSupplier s) {
        getTimeOffset = s;
    }

    public static void setGetHotpatchVersion(LongSupplier s) {
        getHotpatchVersion = s;
    }
}
