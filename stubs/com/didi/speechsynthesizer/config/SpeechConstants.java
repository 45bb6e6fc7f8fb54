// Stand-in for the speech-synthesis SDK's constants: timeouts, error-code base and model file names.
package com.didi.speechsynthesizer.config;

public class SpeechConstants {
    public static final int DEFAULT_CONNECTION_TIMEOUT = 10000;
    public static final int DEFAULT_SO_TIMEOUT = 10000;
    /** Server error codes are reported as this plus the server's code. */
    public static final int SERVER_ERROR_START = 10000;
    /** Model config key of the speech model's path. */
    public static final String TTS_SPEECH_PATH = "tts_speech_path";
    /** Asset names of the embedded speech and text models. */
    public static final String TTS_SPEECH_MODLE = "tts/speech_chn_didi.dat";
    public static final String TTS_TEXT_MODLE = "tts/text_hts_didi.dat";
}
