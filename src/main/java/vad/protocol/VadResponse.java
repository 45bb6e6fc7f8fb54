package vad.protocol;

import android.annotation.SuppressLint;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public final class VadResponse {

    /**
     * The result is "#", then the message, then "..,". commandCode is never read, so "hi" gives
     * "#hi..,". The message is inserted as literal text, so a '%' in message is kept as it is.
     */
    public static String buildCommand(int commandCode, String message) {
        return String.format("#%s..,", message);
    }

    public static String buildDefaultCommand(String message) {
        return buildCommand(VadConstants.commandCode, message);
    }

    public static String parseResultCode(String response) {
        // The pattern takes an optional '#' and '-', a run of digits, optional tabs, a comma and
        // at least one more character. Group 1 keeps the digits without the sign. For example,
        // "#-92011,\terr" gives "92011", and a response that doesn't match gives "-1".
        Pattern pattern = Pattern.compile("^#?-?(\\d+)[\t]*,.+");
        Matcher matcher = pattern.matcher(response);
        String resultCode = "-1";
        if (matcher.find()) {
            resultCode = matcher.group(1);
        }
        return resultCode;
    }

    public static class VadConstants {
        public static final int commandCode = 11;
    }

    public static class ErrorMessages {
        public static final String sendDataError = String.format("92011, vad send data error");
        public static final String detectError = String.format("92012, vad detect error");
        public static final String feedbackDataError = String.format("92017, vad feedback data error");
    }

}
