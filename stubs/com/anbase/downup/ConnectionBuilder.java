// Stand-in for the transfer library's connection builder: the headers of a request, then an HTTP POST connection to its url.
package com.anbase.downup;

import com.anbase.downup.trans.TransRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConnectionBuilder {
    private final TransRequest transRequest;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public ConnectionBuilder(TransRequest transRequest) {
        this.transRequest = transRequest;
    }

    public TransRequest getTransRequest() {
        return transRequest;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public TransConnection build() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(transRequest.url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setChunkedStreamingMode(0);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        return new TransConnection(connection);
    }
}
