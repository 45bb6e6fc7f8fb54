package com.didi.speech.res.store

/** A text-to-speech resource (voice model). */
class TTSRes : SpeechSaveRes()
