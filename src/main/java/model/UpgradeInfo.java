/*
 * Plain public fields with no checks. An unset entity stays null and forceUpdate stays false.
 */
package model;

import upgrade.model.UpgradeEntity;

/**
 * What the upgrade prompt shows, and the package that its update button downloads.
 */
public class UpgradeInfo {
    public String title;
    /** Lines of the description, separated by "|". */
    public String updateDesc;
    public boolean forceUpdate;
    public String buttonText;
    public UpgradeEntity entity;
}
