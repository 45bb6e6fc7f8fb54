// Stand-in for the map-settings SDK's setting values: view model (1 follow car, 2 north up), traffic and voice.
package com.didi.map.setting.sdk;

public class MapSettingData {
    public int viewModel = 1;
    public boolean traffic = true;
    public boolean broadCast = true;
}
