// Stand-in for the speech-recognition SDK's logger: writes to logcat under "Asr".
package com.didi.speech.asr;

import android.util.Log;

public class AsrLogger {
    public static void logD(String msg) {
        Log.d("Asr", String.valueOf(msg));
    }
}
