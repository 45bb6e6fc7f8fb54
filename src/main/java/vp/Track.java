/*
 * One media track: its language, a type code from the constants below, its format and a text
 * description.
 */
package vp;

public interface Track {
    int TRACK_UNKNOWN = 0;
    int TRACK_VIDEO = 1;
    int TRACK_AUDIO = 2;
    int TRACK_TIMED_TEXT = 3;
    int TRACK_SUBTITLE = 4;
    int TRACK_METADATA = 5;

    String getLanguage();

    int getTrackType();

    MediaFormatReader getFormat();

    String describe();
}
