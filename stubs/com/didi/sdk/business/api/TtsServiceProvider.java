// Stand-in for the business SDK's speech entry: speaks and stops through the registered TtsService.
package com.didi.sdk.business.api;

public class TtsServiceProvider {
    private static final TtsServiceProvider INSTANCE = new TtsServiceProvider();

    public static TtsServiceProvider getInstance() {
        return INSTANCE;
    }

    /** @return the speech task id, for {@link #stopSpeak(int)} */
    public int speak(String text, int type) {
        return TtsService.getInstance().speak(text, type);
    }

    public void stopSpeak(int taskId) {
        TtsService.getInstance().cancel(taskId);
    }
}
