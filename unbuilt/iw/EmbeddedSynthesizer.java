/*
 * Acts as the engine-type-1 synthesizer, shared through one holder instance. getInstance points
 * that instance at a context and service URL, prepares the model manager and stats store, and
 * creates the static single-thread executor. initEngine then builds or reuses a data organizer
 * that matches the offline-mode flag and opens it. initPlayer attaches a player to that organizer,
 * so it must run after the organizer exists. releaseSynthesizer tears down the organizer, the
 * executor and the stats database, and later calls rebuild them.
 */
package iw;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.SpeechSynthesizerListener;
import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.data.EmbeddedSpeechDataOrganizer;
import com.didi.speechsynthesizer.data.EmbeddedSynthesizerEngine;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import manager.ModelManager;
import offline.OfflineDataOrganizer;
import speech.player.TrackPlayer;
import audio2.PcmPlayer;
import audio2.PlayerCallback;
import stats.StatsStore;
import rw.SynthesisEngine;
import synthesis.SynthesisListener;

public class EmbeddedSynthesizer extends SpeechSynthesizer {
    /**
     * Static, so every instance shares it; it is created on demand here and in initEngineInternal,
     * and set back to null on release so the next call creates a fresh one.
     */
    public static ExecutorService executor;
    public static ModelManager modelManager;

    public EmbeddedSynthesizer() {
    }

    public static void initData(Context context) {
        SpeechLogger.logD("EmbeddedSpeechSynthesizer---initdata()");
        SpeechConfig.getInstance().loadConfig();
    }

    /**
     * The listener argument is not stored here; prepareSynthesis assigns it later. The model
     * manager is initialised with the context on every call.
     */
    public static EmbeddedSynthesizer getInstance(Context context, String serviceUrl, SpeechSynthesizerListener listener) {
        modelManager = ModelManager.getInstance();
        modelManager.init(context);
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }

        // Contexts are compared by identity; on a change the organizer is dropped so that
        // getDataOrganizer rebuilds it with the new context, and the config is reloaded.
        if (EmbeddedSynthesizer.EmbeddedHolder.instance.context != context) {
            EmbeddedSynthesizer.EmbeddedHolder.instance.context = context;
            EmbeddedSynthesizer.EmbeddedHolder.instance.dataOrganizer = null;
            initData(context);
        }

        if (!EmbeddedSynthesizer.EmbeddedHolder.instance.serviceUrl.equals(serviceUrl)) {
            EmbeddedSynthesizer.EmbeddedHolder.instance.serviceUrl = serviceUrl;
        }

        // The stats store is fetched and initialised on every call, which restores it after
        // releaseSynthesizer has reset its singleton.
        EmbeddedSynthesizer.EmbeddedHolder.instance.statsStore = StatsStore.getInstance(EmbeddedSynthesizer.EmbeddedHolder.instance.context);
        EmbeddedSynthesizer.EmbeddedHolder.instance.statsStore.init();
        return EmbeddedSynthesizer.EmbeddedHolder.instance;
    }

    @Override
    public int initEngineInternal(boolean forceReInit) {
        // Only engine type 1 proceeds; any other type returns 2003 without creating or opening an
        // organizer.
        if (this.engineType == 1) {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }

            SpeechLogger.logD("initEngine forceReInit: " + (forceReInit ? "true" : "false"));
            // Guarantees a non-null organizer before open, with no listener and playback not
            // paused.
            this.prepareDataOrganizer(false, (SynthesisListener)null);
            // A result of 0 means success; a nonzero code is logged and returned unchanged to the
            // caller.
            int init_result = this.dataOrganizer.open(forceReInit);
            if (0 != init_result) {
                SpeechLogger.logE("init error: " + init_result);
            }

            return init_result;
        } else {
            return 2003;
        }
    }

    @Override
    public int getEngineType() {
        return 1;
    }

    @Override
    public int loadModel(String modelId) {
        // The checksum check runs first, so a model that fails it returns 4 even when no organizer
        // exists; otherwise 2002 is returned until initEngine has created one.
        if (EmbeddedSynthesizerEngine.checkModelMd5(modelId) != 0) {
            return 4;
        } else {
            return this.dataOrganizer != null ? this.dataOrganizer.switchModel(modelId) : 2002;
        }
    }

    @NonNull
    public final SynthesisEngine getDataOrganizer() {
        // The current organizer is kept only if its class matches the mode. For example, if
        // offline mode is on while an EmbeddedSpeechDataOrganizer is held, it is replaced by a new
        // OfflineDataOrganizer.
        if (SpeechConfig.isOfflineMode()) {
            if (!(this.dataOrganizer instanceof OfflineDataOrganizer)) {
                this.dataOrganizer = new OfflineDataOrganizer(this.context, this.handler);
                SpeechLogger.logE("  create  OffLineDataOrganizer  ");
            }
        } else if (!(this.dataOrganizer instanceof EmbeddedSpeechDataOrganizer)) {
            this.dataOrganizer = new EmbeddedSpeechDataOrganizer(this.context, this.handler);
            SpeechLogger.logE("  create  EmbeddedSpeechDataOrganizer ");
        }

        return this.dataOrganizer;
    }

    @Override
    public void prepareDataOrganizer(boolean isSsml, SynthesisListener synthesizerListener) {
        this.dataOrganizer = this.getDataOrganizer();
        this.dataOrganizer.setListener(synthesizerListener);
        // The isSsml value is passed straight through as the organizer's paused flag.
        this.dataOrganizer.setPlaybackPaused(isSsml);
    }

    @Override
    public void initPlayer(PlayerCallback audioPlayerListener) {
        SpeechLogger.logD("initPlayer");
        this.createPlayer(audioPlayerListener);
        this.playerInitialized = true;
    }

    /**
     * In offline mode an existing TrackPlayer is reused and play is called again. Otherwise the
     * old player is stopped and a new PcmPlayer is always built. The cast requires that the
     * organizer was created in non-offline mode, so the mode must not change between initEngine
     * and initPlayer.
     */
    public final void createPlayer(PlayerCallback callback) {
        if (SpeechConfig.isOfflineMode()) {
            if (!(this.player instanceof TrackPlayer)) {
                this.player = new TrackPlayer(this.dataOrganizer.getAudioSource(), this.handler, callback);
                SpeechLogger.logD("  init  OffLineSpeechPlayer ........");
            }

            this.player.play();
        } else {
            if (this.player != null) {
                this.player.stop();
            }

            this.player = new PcmPlayer((EmbeddedSpeechDataOrganizer)this.dataOrganizer, this.handler, callback);
            this.player.play();
        }

    }

    @Override
    public void prepareSynthesis(boolean isSsml, SynthesisListener synthesizerListener, SpeechSynthesizerListener listener) {
        if (this.listener != listener) {
            this.listener = listener;
        }

        this.prepareDataOrganizer(isSsml, synthesizerListener);
    }

    @Override
    public int initEngine() {
        // Public engine start always forces re-initialisation of the organizer.
        return this.initEngineInternal(true);
    }

    @Override
    public void releaseSynthesizer() {
        // Cancelling first stops any work in progress before the organizer it uses is released.
        this.cancel();
        if (this.dataOrganizer != null) {
            this.dataOrganizer.release();
            this.dataOrganizer = null;
        }

        if (executor != null) {
            // Waits up to 60 seconds for queued tasks, then forces shutdown and waits up to
            // another 60. The finally block always ends with shutdownNow and a null executor, even
            // if the wait is interrupted.
            executor.shutdown();

            try {
                if (!executor.awaitTermination(60L, TimeUnit.SECONDS)) {
                    executor.shutdownNow();
                    if (!executor.awaitTermination(60L, TimeUnit.SECONDS)) {
                        System.err.println("Pool did not terminate");
                    }
                }
            } catch (InterruptedException e) {
            } finally {
                executor.shutdownNow();
                executor = null;
            }
        }

        synchronized(this.statsStore) {
            // The database is closed and the singleton reset only when no database error is
            // recorded; getInstance then obtains and initialises a fresh store.
            if (this.statsStore != null && !this.statsStore.isDbError()) {
                this.statsStore.closeDb();
                StatsStore.resetInstance();
            }
        }

        // Cleared so that the next initPlayer builds a new player instead of reusing this one.
        this.player = null;
    }

    /** Holds the lazily created singleton instance. */
    public static final class EmbeddedHolder {
        public static final EmbeddedSynthesizer instance = new EmbeddedSynthesizer();
    }
}
