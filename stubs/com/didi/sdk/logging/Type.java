// Stand-in for the logging SDK's log file types: each type names its files.
package com.didi.sdk.logging;

public enum Type {
    TEXT("text");

    public final String name;

    Type(String name) {
        this.name = name;
    }
}
