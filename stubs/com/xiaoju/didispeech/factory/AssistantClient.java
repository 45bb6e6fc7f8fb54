// Stand-in for the speech SDK's assistant client: listens once through the platform speech recognizer and reports its events as the SDK's status codes (1001 ready, 2002 speech begins, 1003 volume, 1005 record end, 1006 partial text, 1007 result text).
package com.xiaoju.didispeech.factory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.xiaoju.didispeech.client.DriverSpeechListener;

import java.util.ArrayList;
import java.util.Map;

public class AssistantClient {
    private final Context context;
    private final String name;
    private final Handler main = new Handler(Looper.getMainLooper());
    private SpeechRecognizer recognizer;

    public AssistantClient(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /** A whole assistant session; this stand-in recognizes one utterance, as startAsr. */
    public void start(DriverSpeechListener listener, Map params) {
        startAsr(listener, params);
    }

    public void startAsr(DriverSpeechListener listener, Map params) {
        main.post(() -> {
            if (recognizer == null) {
                recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            }
            Intent intent = listener.configCallBack();
            intent = intent == null ? new Intent() : intent;
            intent.setAction(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).putExtra("client", name);
            if (params != null) {
                for (Object e : params.entrySet()) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) e;
                    intent.putExtra(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            recognizer.setRecognitionListener(new Events(listener));
            recognizer.startListening(intent);
        });
    }

    public void stop() {
        main.post(() -> {
            if (recognizer != null) {
                recognizer.stopListening();
            }
        });
    }

    public void cancel() {
        main.post(() -> {
            if (recognizer != null) {
                recognizer.cancel();
            }
        });
    }

    public void release() {
        main.post(() -> {
            if (recognizer != null) {
                recognizer.destroy();
                recognizer = null;
            }
        });
    }

    private static String firstText(Bundle results) {
        ArrayList<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        return texts == null || texts.isEmpty() ? null : texts.get(0);
    }

    private static final class Events implements RecognitionListener {
        private final DriverSpeechListener listener;

        Events(DriverSpeechListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
            listener.onEventStatusChange(1001, null);
        }

        @Override
        public void onBeginningOfSpeech() {
            listener.onEventStatusChange(2002, null);
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            listener.onEventStatusChange(1003, rmsdB);
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
            listener.onEventStatusChange(1005, null);
        }

        @Override
        public void onError(int error) {
            listener.onError(error, null);
        }

        @Override
        public void onResults(Bundle results) {
            listener.onEventStatusChange(1007, firstText(results));
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            listener.onEventStatusChange(1006, firstText(partialResults));
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }
}
