// Stand-in: TODO
package com.didi.speech.asr;

public class AsrLogger {
}
