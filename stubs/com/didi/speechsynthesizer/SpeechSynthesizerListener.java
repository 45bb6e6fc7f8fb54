// Stand-in for the speech-synthesis SDK's listener: the stages of synthesizing and speaking one text.
package com.didi.speechsynthesizer;

import com.didi.speechsynthesizer.publicutility.SpeechError;

public interface SpeechSynthesizerListener {
    void onStartWorking(SpeechSynthesizer synthesizer);

    void onSpeechStart(SpeechSynthesizer synthesizer);

    void onSpeechProgressChanged(SpeechSynthesizer synthesizer, byte[] data, int progress);

    void onSpeechPause(SpeechSynthesizer synthesizer);

    void onSpeechResume(SpeechSynthesizer synthesizer);

    void onSpeechFinish(SpeechSynthesizer synthesizer);

    void onSynthesizeFinish(SpeechSynthesizer synthesizer);

    void onNewDataArrive(SpeechSynthesizer synthesizer, byte[] data, boolean last);

    void onError(SpeechSynthesizer synthesizer, SpeechError error);

    void onCancel(SpeechSynthesizer synthesizer);
}
