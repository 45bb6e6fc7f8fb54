/*
 * Wraps the kefu service so that incoming messages wait while audio is being recorded. A recording
 * listener registered in the constructor sets voiceEnabled. handleMessage either forwards a
 * message at once or holds it and pauses recording. The held message is processed when recording
 * stops or resumes, and resume asks the recorder to continue after such a pause. The listener is
 * removed by destroy, or when the host lifecycle reaches ON_DESTROY.
 */
package com.didi.sdk.foundation.hybrid.customer;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;

import org.json.JSONObject;

/**
 * 服务于H5的客服能力
 */
public final class CustomerServiceSupportImpl extends KefuCustomerService {

    public interface DestroyObserver extends LifecycleEventObserver {}

    /**
     * Running the held message calls the parent processMessage, not handleMessage, so voiceEnabled
     * is not checked again.
     */
    public class PendingMessage implements Runnable {

        public JSONObject mJsonMsg;

        public PendingMessage(JSONObject jsonObject) {
            mJsonMsg = jsonObject;
        }

        @Override
        public void run() {
            CustomerServiceSupportImpl.super.processMessage(mJsonMsg);
        }
    }

    public final HybridSpiDepsApi.AudioRecordListener audioRecordListener = new HybridSpiDepsApi.AudioRecordListener() {
        @Override
        public void onAudioRecordStart() {
            voiceEnabled = true;
        }

        @Override
        public void onAudioRecordStop() {
            voiceEnabled = false;
            // 录音结束，取出消息回来处理
            if (pendingMessage != null) {
                // The held message is cleared before running, so a later stop or resume does not
                // run it again.
                Runnable message = pendingMessage;
                pendingMessage = null;
                message.run();
            }
        }

        // A paused recording still counts as recording, so later messages keep being held.
        @Override
        public void onAudioRecordPause() {
            onAudioRecordStart();
        }

        @Override
        public void onAudioRecordResume() {
            onAudioRecordStop();
        }
    };

    /**
     * Starts from the recorder's state at construction time, so a message that arrives during a
     * recording already in progress is held too.
     */
    public boolean voiceEnabled = HybridSpiDepsApi.isAudioRecording();

    /**
     * Holds only the latest message. A second handleMessage during recording replaces the first.
     */
    public Runnable pendingMessage;
    /**
     * Set only when handleMessage paused recording. resume clears it, so resumeAudioRecord is
     * called once per such pause.
     */
    public boolean hasPendingMessage;

    public Lifecycle lifecycle;
    public DestroyObserver destroyObserver;

    public CustomerServiceSupportImpl(CustomerServiceCallback callback, FragmentActivity host) {
        super(callback, host);
        HybridSpiDepsApi.addAudioRecordListener(audioRecordListener);
        lifecycle = host.getLifecycle();
        destroyObserver = new DestroyObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // Lets the recording listener be unregistered when the activity dies, even if
                // destroy was never called.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    lifecycle.removeObserver(this);
                    HybridSpiDepsApi.removeAudioRecordListener(audioRecordListener);
                }
            }
        };
        lifecycle.addObserver(destroyObserver);
    }

    @Override
    public void destroy() {
        HybridSpiDepsApi.removeAudioRecordListener(audioRecordListener);
        lifecycle.removeObserver(destroyObserver);
        lifecycle = null;
        destroyObserver = null;
        super.destroy();
    }

    @Override
    public void resume() {
        super.resume();
        if (hasPendingMessage) {
            hasPendingMessage = false;
            HybridSpiDepsApi.resumeAudioRecord();
        }
    }

    @Override
    public void handleMessage(JSONObject jsonMsg) {
        if (!voiceEnabled) {
            super.handleMessage(jsonMsg);
        } else {
            // 如果正在录音，则暂不处理消息，存起来
            hasPendingMessage = true;
            pendingMessage = new PendingMessage(jsonMsg);

            HybridSpiDepsApi.pauseAudioRecord();
        }
    }
}
