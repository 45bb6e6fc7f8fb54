/*
 * Three public fields, any of which may be null. CardInfo declares no fields, so an instance
 * carries no data.
 */
package com.didi.sdk.business.core.modesettings.model;

import java.io.Serializable;
import java.util.List;

/**
 * The assigned-order group of the listen-mode settings: its title, the explanation card and its
 * switches.
 */
public class DispatchOrder implements Serializable {
    public String groupTitle;
    public CardInfo cardInfo;
    public SettingItems settingItems;

    /** The card explaining assigned orders. */
    public static class CardInfo implements Serializable {
    }
}
