/*
 * Holds the title and address of a pay web page; it is Serializable so it can travel in an Intent
 * or Bundle.
 */
package com.kf.universal.base.web;

import java.io.Serializable;

/**
 * What a pay web page shows: its title and address.
 */
public class WebViewModel implements Serializable {
    public String title;
    public String url;
}
