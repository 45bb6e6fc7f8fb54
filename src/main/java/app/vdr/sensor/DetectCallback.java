/*
 * One-method callback that receives each parsed result as a single string.
 */
package app.vdr.sensor;

/**
 * Receives the GNSS measurement epochs GnssCollector parsed, as text.
 */
public interface DetectCallback {
    void onParsed(String parsed);
}
