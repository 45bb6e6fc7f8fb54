// Stand-in for the logging SDK's line-header choice: no header, a short one (time, level, tag) or a full one (plus process and thread).
package com.didi.sdk.logging;

public enum HeaderType {
    NONE,
    SHORT,
    FULL
}
