/*
 * Lookup table from MapPublicToastHelper.IconType ordinals to branch numbers 1 to 4, filled once
 * when the class loads.
 */
package app.ui;

import com.didi.map.lib.toast.MapPublicToastHelper;

// Maps each IconType ordinal to its branch number for switches over the icon type.
public final class ToastIconMapping {
    /**
     * The length comes from IconType.values(), so any icon type not assigned in the static block
     * maps to the default 0.
     */
    public static final int[] $SwitchMap$com$didi$map$lib$toast$MapPublicToastHelper$IconType = new int[MapPublicToastHelper.IconType.values().length];

    static {
        $SwitchMap$com$didi$map$lib$toast$MapPublicToastHelper$IconType[MapPublicToastHelper.IconType.INFO.ordinal()] = 1;
        $SwitchMap$com$didi$map$lib$toast$MapPublicToastHelper$IconType[MapPublicToastHelper.IconType.WARING.ordinal()] = 2;
        $SwitchMap$com$didi$map$lib$toast$MapPublicToastHelper$IconType[MapPublicToastHelper.IconType.ERROR.ordinal()] = 3;
        $SwitchMap$com$didi$map$lib$toast$MapPublicToastHelper$IconType[MapPublicToastHelper.IconType.COMPLETE.ordinal()] = 4;
    }
}
