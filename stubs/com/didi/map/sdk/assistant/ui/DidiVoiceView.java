// Stand-in for the voice assistant SDK's card view: the voice view the presenter binds and drives.
package com.didi.map.sdk.assistant.ui;

import voice.presenter.VoiceViewContract;

public interface DidiVoiceView extends VoiceViewContract {
}
