package com.didi.sdk.business.core.modesettings.model;

import java.io.Serializable;

/**
 * One switch of the listen-mode settings.
 */
public class Switch implements Serializable {
}
