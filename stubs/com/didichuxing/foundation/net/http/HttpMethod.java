// Stand-in for the network foundation's HTTP method.
package com.didichuxing.foundation.net.http;

public enum HttpMethod {
    GET,
    POST
}
