/*
 * Holds one static Service2, which reports per Context whether it is enabled, builds a parameter
 * map and resets itself. The setter replaces any earlier service.
 */
package app.provider;

import android.content.Context;

import java.util.HashMap;

public class ServiceHolder {

    public interface Service2 {

        boolean isEnabled(Context context);

        HashMap<String, Object> buildParams(Context context);

        void reset(Context context);

    }

    public static Service2 service = null;

    public static void setService(Service2 service) {
        ServiceHolder.service = service;
    }

    public static Service2 getService() {
        return service;
    }

}
