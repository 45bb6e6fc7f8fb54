package com.peltelin.driver.util;

/**
 * System service lookup under this name; see {@link SystemServiceUtil#getSystemService}.
 */
public class SystemServiceHelper extends SystemServiceUtil {
}
