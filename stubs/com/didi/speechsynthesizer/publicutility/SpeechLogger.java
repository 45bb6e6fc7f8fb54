// Stand-in: TODO
package com.didi.speechsynthesizer.publicutility;

public class SpeechLogger {
}
