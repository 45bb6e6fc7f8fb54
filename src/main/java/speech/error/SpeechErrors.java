package speech.error;

import android.annotation.SuppressLint;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public final class SpeechErrors {

    /**
     * Each message starts with its numeric code and a comma so extractErrorCode can read the code
     * back. Some codes repeat: 2012 appears for both the socket and connect timeouts, and 4002 for
     * both decoder and VAD no-speech.
     */
    public static class ErrorMessages {
        public static final String networkSocketTimeout = String.format("2012, server network socket timeout");
        //1012, invalid sample rate
        public static final String invalidSampleRate = String.format("1012, invalid sample rate");
        //1015, server lost essential param, must setting
        public static final String missingServerParam = String.format("1015, server lost essential param, must setting");
        //1001, audioRecord start failed, maybe recording  permission is forbidden
        public static final String audioRecordStartFailed = String.format("1001, audioRecord start failed, maybe recording  permission is forbidden");
        //2001, can't connect to network
        public static final String networkUnavailable = String.format("2001, can't connect to network");
        //2012, server network connect timeout
        public static final String networkConnectTimeout = String.format("2012, server network connect timeout");
        // #1010, file audio recording start error, maybe infile road wrong
        public static final String recordStartError = String.format("1010, file audio recording start error, maybe infile road wrong");
        //2021, server network socket error
        public static final String networkSocketError = String.format("2021, server network socket error");
        //4002, decoder no get speech, maybe volume is too small
        public static final String decoderNoSpeech = String.format("4002, decoder no get speech, maybe volume is too small");

        //1013, no supported user param type
        public static final String unsupportedParamType = String.format("1013, no supported user param type");

        //4002, vad detect non speech, you should speak something
        public static final String vadNonSpeech = String.format("4002, vad detect non speech, you should speak something");
        //1014, user param value can't be null
        public static final String nullParamValue = String.format("1014, user param value can't be null");

        //9911, non-support request type
        public static final String unsupportedRequestType = String.format("9911, non-support request type");

        //9920, mic audio recording is over time limit, just like 60s
        public static final String micTimeLimitExceeded = String.format("9920, mic audio recording is over time limit, just like 60s");

        //2002, Network operation timeout of speech end
        public static final String speechEndTimeout = String.format("2002, Network operation timeout of speech end");

        //2011, server network protocol error
        public static final String networkProtocolError = String.format("2011, server network protocol error");
        //4001, quick cancel request, maybe click too fast
        public static final String quickCancel = String.format("4001, quick cancel request, maybe click too fast");
        //4003, vad detect speech too short
        public static final String speechTooShort = String.format("4003, vad detect speech too short");
        //92010, vad set param error
        public static final String vadSetParamError = String.format("92010, vad set param error");
        //1011, url parse error, maybe url setting wrong
        public static final String urlParseError = String.format("1011, url parse error, maybe url setting wrong");
        //92011, vad send data error
        public static final String vadSendError = String.format("92011, vad send data error");
        //92012, vad detect error
        public static final String mellaNoError = String.format("92012, vad detect error");
        //92015, vad detect speech too long
        public static final String vadSpeechTooLong = String.format("92015, vad detect speech too long");
        //92016, vad detect unkown error
        public static final String vadUnknownError = String.format("92016, vad detect unkown error");
        //92017, vad feedback data error
        public static final String vadFeedbackError = String.format("92017, vad feedback data error");
        //92111, server result json parse error
        public static final String resultJsonParseError = String.format("92111, server result json parse error");
        //92112, server result status error
        public static final String resultStatusError = String.format("92112, server result status error");
        //9910, Non expected error
        public static final String unexpectedError = String.format("9910, Non expected error");

        //9916, decoder already closed
        public static final String decoderAlreadyClosed = String.format("9916, decoder already closed");
        //9912, cycle buffer already closed
        public static final String cycleBufferClosed = String.format("9912, cycle buffer already closed");
        //9913, mic read buffer too long
        public static final String micBufferTooLong = String.format("9913, mic read buffer too long");
        //9914, mic recording error
        public static final String micRecordingError = String.format("9914, mic recording error");
        //9915, mic already closed
        public static final String micAlreadyClosed = String.format("9915, mic already closed");
        //9917, server create http-request content fail
        public static final String requestCreateError = String.format("9917, server create http-request content fail");
        //9919, server network unknown error
        public static final String networkUnknownError = String.format("9919, server network unknown error");
    }

    /**
     * The pattern allows an optional leading '#' and '-', then digits, optional tabs, a comma and
     * at least one more character. For example, "1012, invalid sample rate" gives "1012" and
     * "#-5,x" gives "5", because the minus sign is outside the captured group. "1012," has nothing
     * after the comma, so it does not match and the method returns "-1". A null argument throws
     * from Pattern.matcher.
     */
    public static String extractErrorCode(String error) {
        Pattern pattern = Pattern.compile("^#?-?(\\d+)[\t]*,.+");
        Matcher matcher = pattern.matcher(error);
        if (matcher.find()) {
            return matcher.group(1);
        }
        // Sentinel used when the string has no leading code.
        return "-1";
    }

    /**
     * Passes the fixed code 11 through format.
     */
    public static String formatWithCode11(String errorMsg) {
        return format(11, errorMsg);
    }

    /**
     * The result is "#" plus the message plus "..,". The code argument does not appear in the
     * output.
     */
    public static String format(int code, String errorMsg) {
        // The message is passed as an argument, so a '%' in it is kept as written.
        return String.format("#%s..,", errorMsg);
    }
}
