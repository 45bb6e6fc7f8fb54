/*
 * Returns permission-related text strings, with each getter choosing between the
 * HHPermissionConstants and KFPermissionConstants member of the same name according to a switch
 * read from ConfigManager. Nothing is held here: each switching getter calls isHhPermissionEnabled
 * on every call, which reads ConfigManager.instance.switchConfig afresh, so a config change
 * applies to the next call with no reset. The six getters at the end skip the check and always
 * return the HH value. All members sit in the companion object with @JvmStatic, so callers use
 * them on PermissionText directly without an instance.
 */
package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.ConfigManager

/**
 * The class itself has no instance members; an instance gives access to nothing beyond what the
 * companion exposes.
 */
class PermissionText {

    /**
     * The companion holds only functions and no fields, so there is nothing to initialize, cache
     * or synchronize between calls.
     */
    companion object {
        // HH texts apply unless the current config reports mode 1.
        @JvmStatic
        private fun isHhPermissionEnabled(): Boolean {
            // A null switchConfig makes the check below yield true, so a missing switch selects
            // the HH texts.
            val config = ConfigManager.instance.switchConfig
            // Worked cases: config null gives !(false) = true; mode 1 gives !(true) = false,
            // selecting KF; mode 0 or 2 gives true. Only the exact value 1 turns HH off.
            return !(config != null && config.mode == 1)
        }

        @JvmStatic
        fun cameraCardTitle(): String =
            if (isHhPermissionEnabled())
                /**
                 * Each switching getter is an expression body whose if picks between the two
                 * holders by identical member name, so a new switching text needs a member of that
                 * name in both holders.
                 */
                HHPermissionConstants.cameraCardTitle
            else
                KFPermissionConstants.cameraCardTitle

        @JvmStatic
        fun cameraDialogTitle(): String =
            if (isHhPermissionEnabled())
                /**
                 * Because the config is read once per getter call, a title and a content fetched
                 * by two separate calls can come from different holders if the mode changes
                 * between those calls.
                 */
                HHPermissionConstants.cameraDialogTitle
            else
                KFPermissionConstants.cameraDialogTitle

        @JvmStatic
        fun cameraWindowContent(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.cameraWindowContent
            else
                KFPermissionConstants.cameraWindowContent

        @JvmStatic
        fun cameraWindowTitle(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.cameraWindowTitle
            else
                KFPermissionConstants.cameraWindowTitle

        @JvmStatic
        fun micCardTitle(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.micCardTitle
            else
                KFPermissionConstants.micCardTitle

        @JvmStatic
        fun micDialogTitle(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.micDialogTitle
            else
                KFPermissionConstants.micDialogTitle

        @JvmStatic
        fun micDialogContentPlain(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.micDialogContentPlain
            else
                KFPermissionConstants.micDialogContentPlain

        @JvmStatic
        fun micDialogContentBackground(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.micDialogContentBackground
            else
                KFPermissionConstants.micDialogContentBackground

        @JvmStatic
        fun micWindowContent(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.micWindowContent
            else
                KFPermissionConstants.micWindowContent

        @JvmStatic
        fun sdcardCardTitle(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.sdcardCardTitle
            else
                KFPermissionConstants.sdcardCardTitle

        @JvmStatic
        fun sdcardWindowTitle(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.sdcardWindowTitle
            else
                KFPermissionConstants.sdcardWindowTitle

        @JvmStatic
        fun sdcardDialogContent(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.sdcardDialogContent
            else
                KFPermissionConstants.sdcardDialogContent

        @JvmStatic
        fun notificationWindowTitle(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.notificationWindowTitle
            else
                KFPermissionConstants.notificationWindowTitle

        @JvmStatic
        fun notificationDialogContent(): String =
            if (isHhPermissionEnabled())
                /**
                 * The notification dialog content follows the switch, while
                 * notificationWindowContent further down always returns the HH value.
                 */
                HHPermissionConstants.notificationDialogContent
            else
                KFPermissionConstants.notificationDialogContent

        @JvmStatic
        fun calendarWindowTitle(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.calendarWindowTitle
            else
                KFPermissionConstants.calendarWindowTitle

        @JvmStatic
        fun calendarDialogContent(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.calendarDialogContent
            else
                KFPermissionConstants.calendarDialogContent

        @JvmStatic
        fun bluetoothSsidDialogTitle(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.bluetoothSsidDialogTitle
            else
                KFPermissionConstants.bluetoothSsidDialogTitle

        @JvmStatic
        fun bluetoothSsidDialogContent(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.bluetoothSsidDialogContent
            else
                KFPermissionConstants.bluetoothSsidDialogContent

        @JvmStatic
        fun bluetoothWindowTitle(): String =
            if (isHhPermissionEnabled())
                /**
                 * This title follows the switch, but bluetoothWindowContent below never does, so
                 * with mode 1 the window title comes from KF while its content comes from HH.
                 */
                HHPermissionConstants.bluetoothWindowTitle
            else
                KFPermissionConstants.bluetoothWindowTitle

        @JvmStatic
        fun locCardTitle(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.locCardTitle
            else
                KFPermissionConstants.locCardTitle

        @JvmStatic
        fun locDialogTitle(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.locDialogTitle
            else
                KFPermissionConstants.locDialogTitle

        @JvmStatic
        fun locDialogContent(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.locDialogContent
            else
                KFPermissionConstants.locDialogContent

        @JvmStatic
        fun locBackgroundCardTitle(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.locBackgroundCardTitle
            else
                KFPermissionConstants.locBackgroundCardTitle

        @JvmStatic
        fun locBackgroundCardContent(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.locBackgroundCardContent
            else
                KFPermissionConstants.locBackgroundCardContent

        @JvmStatic
        fun locForegroundCardTitle(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.locForegroundCardTitle
            else
                KFPermissionConstants.locForegroundCardTitle

        @JvmStatic
        fun locForegroundCardContent(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.locForegroundCardContent
            else
                KFPermissionConstants.locForegroundCardContent

        @JvmStatic
        fun locToggleCardTitleOff(): String =
            if (isHhPermissionEnabled())
                /**
                 * The toggle-card titles (Off, NetOnly, GpsOnly) and contents (Off, NetOnly,
                 * GpsOnly, Both) are separate getters, each selected independently by the same
                 * check; nothing here maps a location state to a getter.
                 */
                HHPermissionConstants.locToggleCardTitleOff
            else
                KFPermissionConstants.locToggleCardTitleOff

        @JvmStatic
        fun locToggleCardTitleNetOnly(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.locToggleCardTitleNetOnly
            else
                KFPermissionConstants.locToggleCardTitleNetOnly

        @JvmStatic
        fun locToggleCardTitleGpsOnly(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.locToggleCardTitleGpsOnly
            else
                KFPermissionConstants.locToggleCardTitleGpsOnly

        @JvmStatic
        fun locToggleCardContentOff(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.locToggleCardContentOff
            else
                KFPermissionConstants.locToggleCardContentOff

        @JvmStatic
        fun locToggleCardContentNetOnly(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.locToggleCardContentNetOnly
            else
                KFPermissionConstants.locToggleCardContentNetOnly

        @JvmStatic
        fun locToggleCardContentGpsOnly(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.locToggleCardContentGpsOnly
            else
                KFPermissionConstants.locToggleCardContentGpsOnly

        @JvmStatic
        fun locToggleCardContentBoth(): String =
            if (isHhPermissionEnabled())
                HHPermissionConstants.locToggleCardContentBoth
            else
                KFPermissionConstants.locToggleCardContentBoth

        @JvmStatic
        fun locToggleDialogTitleOff(): String =
            if (isHhPermissionEnabled())
                /**
                 * locToggleDialogTitleOff is the last getter that consults the switch; every
                 * getter after it returns a fixed HH value.
                 */
                HHPermissionConstants.locToggleDialogTitleOff
            else
                KFPermissionConstants.locToggleDialogTitleOff

        /**
         * No KF branch: micWindowTitle returns the HH text even when mode is 1, while
         * micWindowContent above does switch, so in mode 1 the two come from different holders.
         */
        @JvmStatic
        fun micWindowTitle(): String = HHPermissionConstants.micWindowTitle

        /**
         * Same fixed-HH form; notificationWindowTitle above switches, so in mode 1 this content
         * does not move to KF with it.
         */
        @JvmStatic
        fun notificationWindowContent(): String = HHPermissionConstants.notificationWindowContent

        /**
         * calendarWindowContent ignores the switch, while calendarWindowTitle and
         * calendarDialogContent above follow it.
         */
        @JvmStatic
        fun calendarWindowContent(): String = HHPermissionConstants.calendarWindowContent

        @JvmStatic
        fun bluetoothWindowContent(): String = HHPermissionConstants.bluetoothWindowContent

        /**
         * bluetoothDialogTitle and bluetoothDialogContent are both fixed to HH, unlike the
         * bluetoothSsid dialog pair above, which switch.
         */
        @JvmStatic
        fun bluetoothDialogContent(): String = HHPermissionConstants.bluetoothDialogContent

        /**
         * Last of the six fixed getters; none of them call isHhPermissionEnabled, so they never
         * read ConfigManager and give the same holder whatever switchConfig holds.
         */
        @JvmStatic
        fun bluetoothDialogTitle(): String = HHPermissionConstants.bluetoothDialogTitle
    }
}
