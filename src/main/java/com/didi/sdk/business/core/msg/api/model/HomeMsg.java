package com.didi.sdk.business.core.msg.api.model;

import java.io.Serializable;

/**
 * A message shown on the home page and in the message box.
 */
public class HomeMsg implements Serializable {
}
