/*
 * Plays one raw audio resource at a time through a single static MediaPlayer shared by play, stop
 * and the accessors. Each play call replaces the field with a fresh player that frees itself when
 * playback ends.
 */
package speech.detect;

import android.content.Context;
import android.media.MediaPlayer;

public class AudioPlayer {
    public static MediaPlayer player;

    public static MediaPlayer setPlayer(MediaPlayer player) {
        AudioPlayer.player = player;
        return AudioPlayer.player;
    }

    public static final void play(final Context context, Object id) {

        if(id==null){return;}

        try {
            // The id becomes a resource id through its string form, so an Integer or a numeric
            // String both work; any other value throws, and the catch below swallows it.
            player = MediaPlayer.create(context, Integer.parseInt(id+""));
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    // Releases the finished player and clears the static field only if it
                    // still points at that player.
                    mp.reset();
                    mp.release();
                    if (getPlayer() == mp) {
                        setPlayer(null);
                    }
                }
            });
            player.start();
        } catch (Exception e) {
        }

    }

    public static void stop() {
        try {

            if (player != null && (player.isPlaying())) {
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MediaPlayer getPlayer() {
        return player;
    }
}
