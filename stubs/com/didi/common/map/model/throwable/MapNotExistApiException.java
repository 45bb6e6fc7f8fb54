// Stand-in for the vendor-neutral map layer's error for a call made when no map exists.
package com.didi.common.map.model.throwable;

public class MapNotExistApiException extends Exception {
}
