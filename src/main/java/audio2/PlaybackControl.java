/*
 * Declares the three playback commands that both player classes implement.
 */
package audio2;

public interface PlaybackControl {
    void play2();
    void stop();
    void pause();
}
