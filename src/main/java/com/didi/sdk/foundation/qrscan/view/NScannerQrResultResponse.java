package com.didi.sdk.foundation.qrscan.view;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The server's answer to a scanned QR code (request {@code dGetQrUrl}).
 */
public class NScannerQrResultResponse extends BaseNetResponse {
}
