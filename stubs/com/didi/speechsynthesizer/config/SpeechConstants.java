// Stand-in: TODO
package com.didi.speechsynthesizer.config;

public class SpeechConstants {
}
