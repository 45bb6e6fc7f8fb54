// Stand-in for the safety SDK's alarm channel: keeps the location provider, alarm address, style, listener and camera tip the app sets; no alarm service here.
package safetysdk;

import android.content.Context;

import safetycallback.ChannelListener;
import safetycallback.LocationProvider;

public class Channel {
    private static volatile Context context;
    private static volatile LocationProvider locationProvider;
    private static volatile String alarmUrl;
    private static volatile int style;
    private static volatile ChannelListener listener;
    private static volatile String tips;

    public static void init(Context ctx, LocationProvider provider, String url, int channelStyle) {
        context = ctx == null ? null : ctx.getApplicationContext();
        locationProvider = provider;
        alarmUrl = url;
        style = channelStyle;
    }

    public static void attachListener(ChannelListener channelListener) {
        listener = channelListener;
    }

    /** The text shown when the camera permission was refused. */
    public static void showTips(String text) {
        tips = text;
    }
}
