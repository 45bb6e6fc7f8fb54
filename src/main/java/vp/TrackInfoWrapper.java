/*
 * Adapts MediaPlayer.TrackInfo to the Track interface. fromPlayer reads a player's track list, and
 * wrapAll wraps it one-for-one, keeping both order and length. Every accessor tolerates a null
 * TrackInfo and falls back to "und" for the language, the unknown type, a null format or "null"
 * text.
 */
package vp;

import android.annotation.TargetApi;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Build;

public class TrackInfoWrapper implements Track {
    public final MediaPlayer.TrackInfo trackInfo;

    public TrackInfoWrapper(MediaPlayer.TrackInfo trackInfo) {
        this.trackInfo = trackInfo;
    }

    public static TrackInfoWrapper[] fromPlayer(final MediaPlayer player) {
        // The player must be non-null. The platform getTrackInfo call throws IllegalStateException
        // when the player is in a state that does not allow it.
        MediaPlayer.TrackInfo[] original = player.getTrackInfo();
        return wrapAll(original);
    }

    public static TrackInfoWrapper[] wrapAll(final MediaPlayer.TrackInfo[] originals) {
        // A null array stays null rather than becoming empty. Null elements are still wrapped, so
        // each wrapper depends on its own null checks.
        if (originals == null)
            return null;
        final TrackInfoWrapper[] wrappers = new TrackInfoWrapper[originals.length];
        for (int i = 0; i < originals.length; i++) {
            wrappers[i] = new TrackInfoWrapper(originals[i]);
        }
        return wrappers;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public String getLanguage() {
        if (trackInfo == null)
            return "und";
        return trackInfo.getLanguage();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int getTrackType() {
        if (trackInfo == null)
            return MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_UNKNOWN;
        // The platform type codes match the Track constants (unknown 0 through metadata 5), so the
        // value passes through without conversion.
        return trackInfo.getTrackType();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public MediaFormatReader getFormat() {
        if (trackInfo == null)
            return null;
        // A wrapper is built only when the platform returns a format. A missing format therefore
        // reaches the caller as null, not as a wrapper holding null.
        MediaFormat mediaFormat = trackInfo.getFormat();
        if (mediaFormat == null)
            return null;
        return new MediaFormatWrapper(mediaFormat);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public String describe() {
        if (trackInfo != null)
            return trackInfo.toString();
        return "null";
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(128);
        out.append(getClass().getSimpleName());
        out.append('{');
        if (trackInfo != null)
            out.append(trackInfo.toString());
        else
            out.append("null");
        out.append('}');
        return out.toString();
    }
}
