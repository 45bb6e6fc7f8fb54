/*
 * Splits a passenger nickname into two parts. It splits around a braced tag when one is present,
 * and otherwise at a fixed two-character boundary.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public final class PassengerNameParseUtil {

    private PassengerNameParseUtil() {
    }

    /**
     * Resolving nicknames
     * Nicknames in the passenger line may have multiple forms
     * 1. tony stark
     * 2. Tony Stark {Worry your soul}
     * 3. tony {fat male}
     *
     * @return split nickname
     */
    @Nullable
    public static String[] splitNickname(String nicknameStr) {
        // Null or empty input returns null; any other input yields a two-element array.
        if (TextUtils.isEmpty(nicknameStr)) {
            return null;
        }
        String[] result = new String[2];
        // Both positions come from indexOf, so the first '{' and the first '}' are used.
        int firstLeftBracePosition = nicknameStr.indexOf("{");
        int lastRightBracePosition = nicknameStr.indexOf("}");
        // Without a '{' placed before a '}', the split is the first two characters versus the
        // rest: "tony stark" -> "to", "ny stark". A one-character input makes substring throw, and
        // the catch then returns ["a", null] for "a".
        if (firstLeftBracePosition == -1
                || lastRightBracePosition == -1
                || firstLeftBracePosition >= lastRightBracePosition) {
            try {
                result[0] = nicknameStr.substring(0, 2);
                result[1] = nicknameStr.substring(2);
            } catch (Exception e) {
                result[0] = nicknameStr;
                result[1] = null;
            }
        } else {
            // For "tony {fat male}" this gives "tony " (trailing space kept) and "fat male". Any
            // text after the '}' is dropped.
            result[0] = nicknameStr.substring(0, firstLeftBracePosition);
            result[1] = nicknameStr.substring(firstLeftBracePosition + 1, lastRightBracePosition);
        }
        return result;
    }
}
