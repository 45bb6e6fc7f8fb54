// Stand-in for the speech SDK's client server: makes named assistant clients.
package com.xiaoju.didispeech.client;

import android.content.Context;

import com.xiaoju.didispeech.factory.AssistantClient;

public class DriverSpeechServer {
    private static DriverSpeechServer instance;
    private final Context context;

    private DriverSpeechServer(Context context) {
        this.context = context;
    }

    public static synchronized DriverSpeechServer getInstance(Context context) {
        if (instance == null) {
            instance = new DriverSpeechServer(context.getApplicationContext());
        }
        return instance;
    }

    public AssistantClient createClient(String name) {
        return new AssistantClient(context, name);
    }
}
