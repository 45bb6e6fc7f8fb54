package com.peltelin.driver.util;

/**
 * System service lookup under this name; see {@link SystemServiceUtil#getSystemService}.
 */
public class NetworkUtil extends SystemServiceUtil {
}
