// Stand-in: TODO
package com.didi.speechsynthesizer;

public interface SpeechSynthesizerListener {
}
