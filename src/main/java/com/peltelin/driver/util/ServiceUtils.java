package com.peltelin.driver.util;

/**
 * The system-service lookup of {@link SystemServiceUtil} under the name that the volume helper imports.
 */
public class ServiceUtils extends SystemServiceUtil {
}
