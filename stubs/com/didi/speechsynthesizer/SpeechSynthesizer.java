// Stand-in: TODO
package com.didi.speechsynthesizer;

public class SpeechSynthesizer {
}
