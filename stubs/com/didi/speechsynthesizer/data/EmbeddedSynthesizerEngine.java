// Stand-in: TODO
package com.didi.speechsynthesizer.data;

public class EmbeddedSynthesizerEngine {
}
