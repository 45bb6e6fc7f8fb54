// Stand-in for the audio-recorder SDK's result of one recording, handed to a recorder's result listener.
package com.didi.sdk.audiorecorder.model;

public class RecordResult {
}
