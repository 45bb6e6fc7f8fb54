/*
 * Wraps RealItems in a single items field, which may be null.
 */
package com.didi.sdk.business.core.modesettings.model;

import java.io.Serializable;

/**
 * The real-destination group of the listen-mode settings.
 */
public class RealOrder implements Serializable {
    public RealItems items;
}
