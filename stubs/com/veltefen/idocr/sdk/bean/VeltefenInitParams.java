// Stand-in for the ID-card reader SDK's start parameters: where its service is and who the client is.
package com.veltefen.idocr.sdk.bean;

import android.content.Context;

public class VeltefenInitParams {
    public final Context context;
    public final String sdkVersion;
    public final String host;
    public final int clientId;
    public final int port;

    public VeltefenInitParams(Context context, String sdkVersion, String host, int clientId, int port) {
        this.context = context;
        this.sdkVersion = sdkVersion;
        this.host = host;
        this.clientId = clientId;
        this.port = port;
    }
}
