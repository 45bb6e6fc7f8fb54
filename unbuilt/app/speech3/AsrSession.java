/*
 * Runs one speech recognition session by taking string-named events with JSON text, acting on them
 * and re-emitting them to registered listeners as "asr2v.*" events. A start creates a fresh
 * Decoder and MicStreamer, routes the streamer's events back here and its audio to the decoder,
 * and plays the start sound before the microphone and network start. Later events from the
 * streamer and decoder are mapped to listener events. The cancelled, micFailed and stopped flags
 * are shared across these calls and decide which of them still take effect, so only the first
 * error or finish of a session reaches listeners.
 */
package app.speech3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.speech.asr.AsrLogger;
import com.didi.speech.asr.MediaIdPlay;
import com.didi.speech.asr.PlayCallback;

import app.channel.EventListener;
import app.channel.EventManager;
import app.channel.EventMessagePool;
import app.permission.PermissionChecker;

import speech.error.SpeechErrors;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Coordinates a recognition session between the microphone streamer, the
 * decoder and the registered listeners.
 */
public class AsrSession implements EventManager
{
    /**
     * One shared instance, used for raw audio events and in place of a null payload when listeners
     * are notified.
     */
    public static final JSONObject EMPTY_JSON = new JSONObject();
    public final Context context;
    public MicStreamer micStreamer;
    public Decoder decoder;
    /**
     * Guarded by its own monitor while being iterated, but add and remove do not take that lock.
     */
    public final ArrayList<EventListener> listeners = new ArrayList();
    /**
     * Listener callbacks are always posted to the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by cancel and by the first error; finish and error events are ignored while it is true.
     */
    public boolean cancelled = false;
    public boolean micFailed = false;
    public boolean stopped = false;
    /**
     * Set from "sound_end" on start; -1 means no end sound is played.
     */
    public int soundEndId = -1;

    public AsrSession(Context context) {
        this.context = context;
    }

    /**
     * A null JSON string becomes an empty object; parse errors and handler exceptions are only
     * printed, so the caller gets no signal of failure.
     */
    public void sendEvent(String type, String json, byte[] data, int offset, int length)
    {
        try
        {
            JSONObject params;
            if (json == null)
                params = new JSONObject();
            else {
                params = new JSONObject(json);
            }
            handleEvent(type, params, data, offset, length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleEvent(String type, final JSONObject jsons, final byte[] data, final int offset, int leen)
            throws Exception
    {
        switch (type) {
            case "asr2v.start":
                AsrLogger.logD("asr start---" + jsons.toString());
                // Without permission an error is reported and no mic or decoder is created.
                if (!PermissionChecker.isGranted(this.context)) {
                    jsons.put("error", SpeechErrors.format(2, SpeechErrors.ErrorCodes.NotGranted));
                    notifyListeners("asr2v.error", jsons, null, 0, 0);
                    return;
                }
                this.decoder = new Decoder();
                this.micStreamer = new MicStreamer();
                // This params object is what the start callback later posts to both the streamer
                // and the decoder.
                jsons.put("idx", 0);
                // Stored so a later finish can play the end sound.
                this.soundEndId = jsons.optInt("sound_end", -1);
                this.micStreamer.setListener(this);
                this.micStreamer.setOutputListener(this.decoder);
                // All three flags are reset before the start sound, so flags left by a previous
                // session do not block this one.
                this.cancelled = false;
                this.micFailed = false;
                this.stopped = false;
                // The mic and network only start after the start sound has finished, and only if
                // neither stop nor cancel arrived during playback.
                this.decoder.start(this);
                MediaIdPlay.playCallBack(this.context, jsons.optInt("sound_start", -1), new PlayCallback() {
                    @Override
                    public void completion() {
                        // The flags are read when playback completes, not when start ran, so a
                        // stop or cancel during the sound prevents capture.
                        if ((!stopped) && (!cancelled)) {
                            EventMessagePool.postWithJsonAndData(micStreamer, "mic2v.start", jsons, null, 0, 0);
                            EventMessagePool.postWithJson(decoder, "net.start", jsons);
                        }
                    }
                });
                return;
            case "asr2v.stop":
                this.stopped = true;
                if (this.micStreamer != null)
                    EventMessagePool.postWithJsonAndData(this.micStreamer, "mic2v.stop", jsons, null, 0, 0);
                // Listeners get onStop even when no start has created a streamer.
                notifyListeners("asr2v.onStop", jsons, null, 0, 0);
                return;
            case "asr2v.cancel":
                AsrLogger.logD("asr --cancel");
                this.cancelled = true;
                if (this.micStreamer != null)
                    EventMessagePool.postWithJsonAndData(this.micStreamer, "mic2v.cancel", jsons, null, 0, 0);
                if (this.decoder != null)
                    EventMessagePool.postWithJsonAndData(this.decoder, "dec.cancel", jsons, null, 0, 0);
                notifyListeners("asr2v.onCancel", jsons, null, 0, 0);
                break;
            // The default sits mid-switch but only catches unlisted types; the cases below are
            // still chosen by their labels.
            default:
                break;
            // Each failure path sets cancelled, so only the first error is reported and later
            // errors or a finish are ignored.
            case "net.error":
                if (!this.cancelled)
                {
                    notifyListeners("asr2v.error", jsons, null, 0, 0);
                    if (this.micStreamer != null)
                        EventMessagePool.postWithJsonAndData(this.micStreamer, "mic2v.error", jsons, null, 0, 0);
                    this.cancelled = true;
                    return;
                }
                break;
            case "asr2v.finish":
                if (!this.cancelled) {
                    AsrLogger.logD("net is finish");
                    if (this.soundEndId != -1) {
                        MediaIdPlay.playCallBack(this.context, this.soundEndId, null);
                    }
                    if (this.micStreamer != null)
                        EventMessagePool.postWithJsonAndData(this.micStreamer, "mic2v.error", jsons, null, 0, 0);
                    // The finish is forwarded under its own type, with the data and bounds
                    // unchanged.
                    notifyListeners(type, jsons, data, offset, leen);
                    return;
                }
                break;
            case "mic2v.error":
                // Recorded even when already cancelled, so a later "net.start-called" will not
                // start recording.
                this.micFailed = true;
                if (!this.cancelled) {
                    notifyListeners("asr2v.error", jsons, null, 0, 0);
                    if (this.decoder != null)
                        EventMessagePool.postWithJsonAndData(this.decoder, "net.error", jsons, null, 0, 0);
                    this.cancelled = true;
                    return;
                }
                break;
            case "audio":
                // The raw audio arrives with an empty JSON payload.
                notifyListeners("asr2v.audio", EMPTY_JSON, data, offset, leen);
                return;
            case "asr2v.partial":
                notifyListeners(type, jsons, data, offset, leen);
                return;
            case "net.start-called":
                if (this.micFailed)
                    return;
                // Recording only begins once the decoder reports that its network start was
                // called; "mic2v.record" submits the capture run.
                EventMessagePool.postWithJson(this.micStreamer, "mic2v.record", jsons);
                return;
            case "mic2v.stop-called":
                // Sent by the capture loop when speech ended with no explicit stop.
                notifyListeners("asr2v.end", jsons, null, 0, 0);
                break;
            case "mic2v.beginning":
                notifyListeners("asr2v.begin", jsons, null, 0, 0);
                break;
            case "mic2v.ready":
                notifyListeners("asr2v.ready", jsons, null, 0, 0);
                return;
        }
    }

    /**
     * Each listener gets its own posted Runnable, so the lock is held only while posting, and
     * callbacks run later on the main thread. The JSON is turned into text when the Runnable runs,
     * so changes made to the same object after posting show up in what listeners get.
     */
    private void notifyListeners(final String type, final JSONObject jsons, final byte[] data, final int offset, final int len)
    {
        synchronized (this.listeners) {
            for (final EventListener listener : this.listeners) {
                this.handler.post(new Runnable()
                {
                    @Override
                    public void run() {
                        // The listener receives the array together with the bounds that were
                        // passed in.
                        listener.onEvent(type, (jsons == null ? EMPTY_JSON : jsons).toString(), data, offset, len);
                    }
                });
            }
        }
    }

    @Override
    public void removeListener(EventListener listener) {
        // Takes no lock, unlike the iteration in notifyListeners.
        this.listeners.remove(listener);
    }

    @Override
    public void addListener(EventListener listener) {
        // Null is ignored, but duplicates are kept, and each registration gets its own callback
        // per event.
        if (listener != null)
            this.listeners.add(listener);
    }
}
