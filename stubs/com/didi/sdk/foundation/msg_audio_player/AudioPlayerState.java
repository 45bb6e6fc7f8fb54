// Stand-in for the voice-message player's play state: downloads a message's audio into the cache and plays audio bytes with MediaPlayer, marking the task active meanwhile.
package com.didi.sdk.foundation.msg_audio_player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.business.api.AppEnvironment;
import com.didi.sdk.business.api.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioPlayerState {
    private final Handler main = new Handler(Looper.getMainLooper());
    private PlayStateListener listener;

    public void setStateListener(PlayStateListener listener) {
        this.listener = listener;
    }

    public void download(String msgId, String url) {
        String key = VoiceTaskManager.getInstance().joinKeys(msgId, url);
        VoiceTaskManager.getInstance().add(key);
        changed();
        VoicePlayer.fetch(url, data -> main.post(() -> {
            VoiceTaskManager.getInstance().remove(key);
            changed();
        }));
    }

    public void playData(byte[] audioData, String msgId, String url, int type, String portalUrl) {
        String key = VoiceTaskManager.getInstance().joinKeys(msgId, url);
        MediaPlayer player = new MediaPlayer();
        try {
            File file = File.createTempFile("voice", ".audio", AppEnvironment.getInstance().getAppContext().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(audioData);
            }
            player.setDataSource(file.getPath());
            player.setOnCompletionListener(mp -> {
                mp.release();
                file.delete();
                VoiceTaskManager.getInstance().remove(key);
                changed();
            });
            player.setOnPreparedListener(MediaPlayer::start);
            VoiceTaskManager.getInstance().add(key);
            changed();
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            AppLogger.getInstance().log("AudioPlayerState", "cannot play " + msgId + ": " + e.getMessage());
            player.release();
        }
    }

    private void changed() {
        if (listener != null) {
            listener.onStateChanged();
        }
    }
}
