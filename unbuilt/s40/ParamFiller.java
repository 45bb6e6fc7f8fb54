/*
 * Writes request parameters into a caller-supplied string map: device details, app details plus
 * identifiers, and values from the optional providers and settings held in UpgradeConfig. Each
 * method only puts keys, so a later call overwrites an earlier value for the same key.
 */
package s40;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.upgrade.sdk.UpgradeConfig;

import java.util.Map;

import identity.IdentityManager;
import upgrade.util.DeviceUtils2;
import upgrade.util.NetworkUtil;

/**
 * [ Parameter Filler ]
 */
public class ParamFiller {



    public void fillDeviceInfo(Context context, Map<String, String> param) {

        param.put(ParamKeys.model, DeviceUtils2.getPhoneModel());//机器型号
        param.put(ParamKeys.osVersion, DeviceUtils2.getDeviceInfo()); //系统版本号
        param.put(ParamKeys.pixels, DeviceUtils2.getScreenPixels());//分辨率
        param.put(ParamKeys.cpu, DeviceUtils2.getCpu());
        param.put(ParamKeys.cpuAbi, DeviceUtils2.getCpuAbi());
        param.put(ParamKeys.brand, DeviceUtils2.getVersion());
        param.put(ParamKeys.sdkVersion, "2.2.48-androidx"); // sdk version
    }


    public void fillAppInfo(Context context, Map<String, String> param) {

        param.put(ParamKeys.osType, "android");   //操作系统
        param.put(ParamKeys.versionCode, String.valueOf(DeviceUtils2.getVersionCode())); //app版本号

        param.put(ParamKeys.version, DeviceUtils2.getDeviceName()); //app版本名
        param.put(ParamKeys.networkType, NetworkUtil.getNetworkType());



        param.put(ParamKeys.appName, DeviceUtils2.getModel()); //应用名

        // oid is stored without a null check; uid only when a provider is configured.
        param.put(ParamKeys.oid, IdentityManager.getInstance().getOid());
        if (UpgradeConfig.uidProvider != null) {
            param.put(ParamKeys.uid, UpgradeConfig.uidProvider.getDidiPassengerUid());
        }

    }


    /**
     * Runs after the other two fillers in ParamHelper.init, so its uid overwrites the one
     * fillAppInfo wrote.
     */
    public void fillExtraInfo(Map<String, String> params) {
        if (UpgradeConfig.cityIdProvider != null) {
            params.put(ParamKeys.cityId, UpgradeConfig.cityIdProvider.getCityId());
        }

        if (UpgradeConfig.uidProvider != null) {
            params.put(ParamKeys.uid, UpgradeConfig.uidProvider.getDidiPassengerUid());
        }

        if (UpgradeConfig.languageProvider != null) {
            params.put(ParamKeys.lang, UpgradeConfig.languageProvider.getLanguage());
        }

        // extraParams are merged after city, uid and language, so they can replace those keys,
        // while bizName, bizId and channel written below take precedence over them.
        if (UpgradeConfig.extraParams != null && UpgradeConfig.extraParams.size() > 0) {
            params.putAll(UpgradeConfig.extraParams);
        }
        if (UpgradeConfig.businessNameProvider != null) {
            params.put(ParamKeys.bizName, UpgradeConfig.businessNameProvider.getBusinessName());
        }
        if (UpgradeConfig.businessIdProvider != null) {
            // Concatenating with an empty string turns the id into its string form whatever its
            // type.
            params.put(ParamKeys.bizId, "" + UpgradeConfig.businessIdProvider.getBusinessId()); // 先toString
        }

        // channel is skipped when null or empty, keeping any value extraParams supplied.
        if (!TextUtils.isEmpty(UpgradeConfig.channel)) {
            params.put(ParamKeys.channel, UpgradeConfig.channel);
        }

    }
}
