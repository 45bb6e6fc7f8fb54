// Stand-in for the voice-check SDK's agreement-sign reply: an API code and the result's code and message.
package com.didi.security.diaudio.model;

public class AudioSynResult {
    public int apiCode;
    public Data data;

    public static class Data {
        public int code;
        public String message;
    }
}
