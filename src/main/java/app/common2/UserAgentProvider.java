/*
 * Contract supplying a user-agent string, resolved with an Android Context.
 */
package app.common2;

import android.content.Context;

public interface UserAgentProvider {
    String getUserAgent(Context context);
}
