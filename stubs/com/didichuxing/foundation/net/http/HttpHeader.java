// Stand-in for the network foundation's HTTP header: a name and a value.
package com.didichuxing.foundation.net.http;

public class HttpHeader {
    private final String name;
    private final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
