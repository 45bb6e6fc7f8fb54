/*
 * Base for a settings group's switches; FilterSettingItems extends it and keeps buttonList as the
 * shared list.
 */
package com.didi.sdk.business.core.modesettings.model;

import java.io.Serializable;
import java.util.List;

/**
 * The switches of one settings group.
 */
public class SettingItems implements Serializable {
    public List<Switch> buttonList;
}
