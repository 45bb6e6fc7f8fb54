/*
 * Callback interface through which DetectView plays a named sound file during the upload stage.
 */
package app.detect3;

public interface SoundPlayer {

    void playSound(String fileName);

}
