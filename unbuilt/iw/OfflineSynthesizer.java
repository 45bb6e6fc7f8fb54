/*
 * Acts as the engine-type-0 synthesizer through one holder instance that reuses a single
 * SynthesisTask as its data organizer. Engine start and model loading do nothing and report 0.
 * Playback depends on the offline-mode flag: an OfflineTrackPlayer is started in offline mode,
 * otherwise a fresh SpeechPlayer. Both read the task, so prepareSynthesis must have run before
 * initPlayer.
 */
package iw;

import android.content.Context;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.SpeechSynthesizerListener;
import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import offlineplayer.OfflineTrackPlayer;
import audio2.PlayerCallback;
import audio2.SpeechPlayer;
import synthesis.SynthesisListener;
import synthesis.SynthesisTask;

public class OfflineSynthesizer extends SpeechSynthesizer {
    public OfflineSynthesizer() {
    }

    /**
     * Unlike the embedded variant, this stores the listener. A new context clears the task so the
     * next prepare call builds one with that context.
     */
    public static OfflineSynthesizer getInstance(Context context, String serviceUrl, SpeechSynthesizerListener listener) {
        if (OfflineSynthesizer.OfflineHolder.instance.context != context) {
            OfflineSynthesizer.OfflineHolder.instance.context = context;
            OfflineSynthesizer.OfflineHolder.instance.dataOrganizer = null;
        }

        if (!OfflineSynthesizer.OfflineHolder.instance.serviceUrl.equals(serviceUrl)) {
            OfflineSynthesizer.OfflineHolder.instance.serviceUrl = serviceUrl;
        }

        if (OfflineSynthesizer.OfflineHolder.instance.listener != listener) {
            OfflineSynthesizer.OfflineHolder.instance.listener = listener;
        }

        return OfflineSynthesizer.OfflineHolder.instance;
    }

    @Override
    public int synthesizeDomainVoice(String domain, String text, SpeechSynthesizerListener listener) {
        // Delegates to synthesizeAndSpeak with the domain and the flag set to true.
        return this.synthesizeAndSpeak(domain, true, listener);
    }

    @Override
    public void prepareDataOrganizer(boolean isSsml, SynthesisListener synthesizerListener) {
        // The task is built only once and then reused; it is rebuilt only after getInstance has
        // cleared it because the context changed.
        if (this.dataOrganizer == null) {
            this.dataOrganizer = new SynthesisTask(this.context, this.handler);
        }

        this.dataOrganizer.setListener(synthesizerListener);
        this.dataOrganizer.setPlaybackPaused(isSsml);
    }

    @Override
    public void prepareSynthesis(boolean isSsml, SynthesisListener synthesizerListener, SpeechSynthesizerListener listener) {
        if (this.listener != listener) {
            this.listener = listener;
        }

        this.prepareDataOrganizer(isSsml, synthesizerListener);
    }

    @Override
    public int initEngineInternal(boolean forceReInit) {
        // Nothing needs opening, so this and therefore initEngine always return 0.
        return 0;
    }

    @Override
    public int loadModel(String modelId) {
        // No model is loaded; every id is reported as success.
        return 0;
    }

    @Override
    public void initPlayer(PlayerCallback callback) {
        this.preparePlayer(callback);
    }

    /**
     * Both branches cast the organizer to SynthesisTask. In offline mode an existing
     * OfflineTrackPlayer is kept and restarted; otherwise the previous player is stopped and
     * replaced.
     */
    private void preparePlayer(PlayerCallback callback) {
        if (SpeechConfig.isOfflineMode()) {
            SpeechLogger.logD("  init  OffLineSpeechPlayer ........" + SpeechConfig.loadConfig());
            if (!(this.player instanceof OfflineTrackPlayer)) {
                this.player = new OfflineTrackPlayer(this.context, (SynthesisTask)this.dataOrganizer, this.handler, callback);
            }

            ((OfflineTrackPlayer)this.player).start();
        } else {
            SpeechLogger.logD("  init  AudioFilePlayer ........" + SpeechConfig.loadConfig());
            if (this.player != null) {
                this.player.stop();
            }

            this.player = new SpeechPlayer(this.context, (SynthesisTask)this.dataOrganizer, this.handler, callback);
            this.player.play();
        }

        this.playerInitialized = true;
    }

    @Override
    public void releaseSynthesizer() {
        // Only the task is stopped; the task and player references are kept, so later calls reuse
        // them.
        if (this.dataOrganizer != null) {
            this.dataOrganizer.stop();
        }

    }

    @Override
    public int initEngine() {
        // The forceReInit flag has no effect because initEngineInternal ignores it.
        return this.initEngineInternal(false);
    }

    @Override
    public int getEngineType() {
        return 0;
    }

    /** Holds the lazily created singleton instance. */
    public static final class OfflineHolder {
        public static final OfflineSynthesizer instance = new OfflineSynthesizer();
    }
}
