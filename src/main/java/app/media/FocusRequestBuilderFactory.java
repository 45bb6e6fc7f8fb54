/*
 * Creates an AudioFocusRequest.Builder for the given focus gain; that class needs API 26.
 */
package app.media;

import android.media.AudioFocusRequest;

public final class FocusRequestBuilderFactory {
    public static AudioFocusRequest.Builder create(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }
}
