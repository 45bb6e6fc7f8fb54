/*
 * Public fields in a Serializable holder, so it can be passed as a Serializable extra; unset
 * fields stay 0.
 */
package com.sdk.address.address;

import java.io.Serializable;

/**
 * How the host wants the address pages to look: the content background and the page enter/exit
 * animations (0 for none).
 */
public class DidiAddressTheme implements Serializable {
    public int defaultBackgroundColor;
    public int enterPageAnim;
    public int exitPageAnim;
}
