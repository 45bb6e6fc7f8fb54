// Stand-in for the network foundation's request kinds: query-string GET, form POST, JSON POST.
package com.didi.sdk.foundation.net.core;

public enum NetRequestType {
    GET,
    POST,
    POST_JSON
}
