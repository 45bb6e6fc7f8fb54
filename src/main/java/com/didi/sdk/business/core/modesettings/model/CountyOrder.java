package com.didi.sdk.business.core.modesettings.model;

import java.io.Serializable;

/**
 * The county-order switch of the listen-mode settings.
 */
public class CountyOrder implements Serializable {
}
