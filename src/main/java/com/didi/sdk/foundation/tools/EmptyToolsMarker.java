package com.didi.sdk.foundation.tools;

/**
 * 空的占位类。
 */
public final class EmptyToolsMarker {
}
