/*
 * Declares three callbacks, each given a MapSettingManager and a ConfInfo; one also receives
 * MapSettingData, and another a SettingSync.Callback.
 */
package settingsync;

import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didi.map.setting.sdk.MapSettingManager;

import settingconf.ConfInfo;

public interface SettingListener {
    void onSettingSaved(MapSettingManager manager, ConfInfo confInfo, MapSettingData mapSettingData);
    void uploadSetting(MapSettingManager manager, ConfInfo confInfo, SettingSync.Callback callback);
    void onSettingCleared(MapSettingManager manager, ConfInfo configInfo);
}
