package com.didi.security.wireless.adapter;

class LogUtils {
    /**
     * All members are static; the constructor holds no state.
     */
    public LogUtils() {}

    /**
     * Logging is disabled; nothing is written.
     *
     * @return always 0
     */
    public static int log(String context, String data){
        return 0;
    }
}
