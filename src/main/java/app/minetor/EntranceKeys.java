/*
 * Declares string keys for an H5 entrance URL, a personal settings list and an entrance activity.
 */
package app.minetor;

public interface EntranceKeys {
    String h5EntranceUrlKey = "h5_entrance_url";

    String settingsPersonalListKey = "minetor_setting_gb_personal_list";

    String entranceActivityKey = "minetor_entrance_activity";
}
