package com.didi.sdk.business.core.modesettings.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The listen-mode settings reply.
 */
public class ListenModeResponse extends BaseNetResponse {
}
