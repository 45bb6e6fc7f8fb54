// Stand-in for the speech SDK's client listener: asked for the session's config, told of status changes (SDK codes) and errors.
package com.xiaoju.didispeech.client;

import android.content.Intent;

public interface DriverSpeechListener {
    Intent configCallBack();

    void onEventStatusChange(int type, Object object);

    void onError(int errorCode, Object description);
}
