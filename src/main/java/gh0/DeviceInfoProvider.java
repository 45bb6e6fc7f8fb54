/*
 * Fetches device details and a tag through callbacks instead of return values, so an
 * implementation can deliver results later or on another thread. Requests are plain mutable field
 * holders. The DEFAULT implementation ignores each request and answers at once with the shared
 * EMPTY object.
 */
package gh0;

public interface DeviceInfoProvider {

    void fetchDeviceInfo(DeviceInfoRequest request, Callback<DeviceInfo> call);

    void fetchTag(TagRequest request, Callback<Tag> call);


    class TagRequest{
        public String value;

    }
    class DeviceInfoRequest{
        public int type;
        public String token;
        public int timeout;

    }

    interface Callback<T> {
        void accept(T result);
    }

    class DeviceInfo {

        public static final DeviceInfo EMPTY = new DeviceInfo();

        public String brand;
        public String model;
        public String os;
        public int sdkVersion;
        public int screenHeight;
        public int screenWidth;
        public float density;

    }

    class Tag {

        public static final Tag EMPTY = new Tag();

        public String text;

    }

    /**
     * Calls back synchronously before returning, so callers must not assume the callback runs
     * after the fetch call ends.
     */
    DeviceInfoProvider DEFAULT = new DeviceInfoProvider() {

        @Override
        public void fetchDeviceInfo(DeviceInfoRequest request, Callback<DeviceInfo> call) {
            call.accept(DeviceInfo.EMPTY);
        }

        @Override
        public void fetchTag(TagRequest request, Callback<Tag> call) {
            call.accept(Tag.EMPTY);
        }
    };
}
