// Stand-in for the driving SDK's image-loader wrapper: the failure of one image load.
package com.didi.nav.driving.glidewrapper.exception;

public class GlideWrapperException extends Exception {
    public GlideWrapperException(String message) {
        super(message);
    }
}
