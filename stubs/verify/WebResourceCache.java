// Stand-in for the slider-captcha SDK's static-resource cache: nothing is cached, so every request goes to the network.
package verify;

import android.content.Context;
import android.webkit.WebResourceResponse;

public class WebResourceCache {
    public WebResourceResponse intercept(Context context, String url) {
        return null;
    }

    public static void release() {
    }
}
