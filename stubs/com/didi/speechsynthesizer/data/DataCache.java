// Stand-in for the speech synthesizer SDK's audio data cache type (a player holds one).
package com.didi.speechsynthesizer.data;

public class DataCache {
}
