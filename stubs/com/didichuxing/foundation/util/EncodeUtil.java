// Stand-in for the foundation SDK's encoder: the text's UTF-8 bytes as lower-case hex.
package com.didichuxing.foundation.util;

import java.nio.charset.StandardCharsets;

public final class EncodeUtil {
    private EncodeUtil() {
    }

    public static String encode(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
