package com.didi.speech.res.store

/** A voice-assistant resource (wake-up / command words model). */
class AssistantRes : SpeechSaveRes() {
    /** The model's configuration file inside the resource folder. */
    var modelConf: String = ""
}
