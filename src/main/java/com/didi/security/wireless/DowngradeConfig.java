/*
 * Result of a downgrade config request; both flags default to false.
 */
package com.didi.security.wireless;

public class DowngradeConfig {
    public boolean downgradeFlag = false;
    public boolean altDowngradeFlag = false;
}
