/*
 * Reads remote feature toggles and their experiment parameters through Apollo and caches the
 * results in static fields, which the rest of the SDK reads through the is/get accessors.
 * refreshToggles queries each toggle in turn and stores a value through a setter. For rules that
 * also depend on the OneSdkParam biz type, biz code, device model or API level, it delegates to
 * isCamera2Allowed, isCarFaceAllowed and isFingerprintCameraAllowed. Comma-separated experiment
 * parameters are split by parseCommaList into trimmed, non-empty items. Before the first refresh,
 * readers see the field initialisers, such as synchTime 200 and specifyCamera2Id true.
 */
package com.didi.safety.onesdk.business;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.OneSdkParam;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

import common.AppContextHolder;
import deviceinfo.DeviceInfo;

public class ApolloHolder {
    /**
     * Biz types from the JalnoVel_Trigger_Bluetooth experiment. It stays null until that toggle is
     * on with an experiment, and a later refresh that finds the toggle off leaves the old list in
     * place.
     */
    public static volatile List<String> triggerBizTypes;


    /**
     * Package names from the JalnoVel_Repeat_Entry experiment. Like triggerBizTypes, it is written
     * only when the toggle is on and an experiment exists.
     */
    public static volatile List<String> packageNames;

    /**
     * 实时获取原始图片
     */
    public static volatile boolean realTimeOriginalImage = false;
    /**
     * Set only inside isFingerprintCameraAllowed, from its onlyCapture parameter ("1" gives true),
     * and read through isFingerprintCameraOn.
     */
    public static boolean cameraSwitchEnabled;
    /**
     * Parsed float lists stored by isFingerprintCameraAllowed. Each holds at least three values
     * when written.
     */
    public static volatile List<Float> temperatureStart;
    public static volatile List<Float> temperatureEnd;
    /**
     * Holds a positive value whenever isFingerprintCameraAllowed has stored it, because values of
     * zero or less make that method return first.
     */
    public static volatile int fingerprintCameraLength;
    public static volatile boolean fingerprintCamera;
    public static volatile boolean unloadAttackModel;
    public static volatile boolean calculateEncode;
    public static volatile boolean wsgTrigger;
    public static volatile boolean recordFirstVideo;
    //============== FaceTrack
    public static volatile boolean faceTrackingEnabled;
    // check GLES
    public static volatile boolean glesVerify;
    public static volatile boolean entryDoubleCheck;
    /**
     * 是否收集设备环境信息
     */
    public static volatile boolean collectDeviceInfo;
    public static volatile boolean interfaceEncrypt;
    /**
     * Reset to null at the start of each refresh's load-way block. It becomes the experiment's
     * "way" parameter, which is "" when that parameter is absent.
     */
    public static String soLoadWay;

    /**
     * Cleared to null on each refresh before its toggle is read, so an off toggle leaves no list.
     */
    public static volatile List<String> modelExistList;
    public static volatile boolean modelExistReport;
    public static volatile boolean wsgEnvSyncReport;
    /**
     * Stays 200 until a refresh sees the JalnoVel_WSGENVSynchronousReport toggle. After that it is
     * the parsed parameter or 0.
     */
    public static volatile int synchTime = 200;


    /**
     * The second argument of each getToggleWithFallback call is the fallback passed to Apollo:
     * false everywhere except JalnoVel_Specify_Camera2Id. Some blocks reset their fields first
     * (modelExist*, frame rotation, soLoadWay). Others write only when the toggle is non-null or
     * on, so the previous value survives otherwise. param.bizType is dereferenced through toString
     * in the frame-rotate block and in isCamera2Allowed.
     */
    public static void refreshToggles(OneSdkParam param) {
        IToggle toggle = Apollo.getToggleWithFallback("one_camera_toggle", false);
        setOneCameraToggle(toggle.allow());

        toggle = Apollo.getToggleWithFallback("JalnoVel_Wsg_Triggger", false);
        if(toggle != null){
            setWsgTrigger(toggle.allow());
        }
        toggle = Apollo.getToggleWithFallback("JalnoVel_Entry_Double_Check", false);
        if(toggle != null){
            setEntryDoubleCheck(toggle.allow());
        }

        toggle = Apollo.getToggleWithFallback("JalnoVel_GLES_Verify", false);
        if (toggle != null) {
            setGlesVerify(toggle.allow());
        }
        //默认为true
        toggle = Apollo.getToggleWithFallback("JalnoVel_Specify_Camera2Id", true);
        if (toggle != null) {
            setSpecifyCamera2Id(toggle.allow());
        }
        toggle = Apollo.getToggleWithFallback("JalnoVel_Collect_DeviceInfo", false);
        if (toggle != null) {
            setCollectDeviceInfo(toggle.allow());
        }

        toggle = Apollo.getToggleWithFallback("JalnoVel_Interface_Encrypt", false);
        if (toggle != null) {
            setInterfaceEncrypt(toggle.allow());
        }

        // Recomputed on every refresh from API level, toggle, whitelists and device model.
        boolean camera2Enabled = isCamera2Allowed(param);
        setCamera2Enabled(camera2Enabled);

        // Only the car-face biz type recomputes carFace. Other biz types keep whatever value an
        // earlier refresh stored.
        if(BIZ_TYPE.TYPE_CAR_FACE == param.bizType)
        {
            setCarFace(isCarFaceAllowed(param));
        }
        // Besides returning the flag, this call may store the temperature lists,
        // fingerprintCameraLength and cameraSwitchEnabled.
        boolean assit = isFingerprintCameraAllowed(param);
        setFingerprintCamera(assit);

        toggle = Apollo.getToggleWithFallback("JalnoVel_Trigger_Bluetooth",false);
        if (toggle != null && toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                // The string is split by parseCommaList, so a value such as " 1, 2,,3 " becomes
                // [1, 2, 3].
                String bizTypeStr = experiment.getParam("biz_type","");
                setTriggerBizTypes(parseCommaList(bizTypeStr));
            }
        }

        toggle = Apollo.getToggleWithFallback("JalnoVel_Repeat_Entry",false);
        if (toggle != null && toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {

                String packageName = experiment.getParam("packageName","");
                setPackageNames(parseCommaList(packageName));
            }
        }

        toggle = Apollo.getToggleWithFallback("JalnoVel_RealTimeOriginalImage", false);
        if (toggle != null) {
            setRealTimeOriginalImage(toggle.allow());
        }

        toggle = Apollo.getToggleWithFallback("JalnoVel_Unload_AttackModel", false);
        if (toggle != null) {
            setUnloadAttackModel(toggle.allow());
        }

        toggle = Apollo.getToggleWithFallback("JalnoVel_Record_FirstVideo", false);
        if (toggle != null) {
            setRecordFirstVideo(toggle.allow());
        }
        // Reset before the toggle read so that an off toggle or a missing experiment means no
        // model check and no report.
        modelExistList = null;
        modelExistReport = false;
        toggle = Apollo.getToggleWithFallback("JalnoVel_model_exist_check", false);
        if (toggle != null && toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                String bizTypeStr = experiment.getParam("biz_type", "");
                List<String> bizTypes = parseCommaList(bizTypeStr);
                setModelExistList(bizTypes);
                String report = experiment.getParam("report", "");
                // Only the exact string "1" turns reporting on. "true" or " 1" leaves it false.
                setModelExistReport("1".equals(report));
            }
        }

        toggle = Apollo.getToggleWithFallback("JalnoVel_Calculate_Encode", false);
        if (toggle != null) {
            setCalculateEncode(toggle.allow());
        }

        // A toggle that is on sets reporting true and takes synchTime from the experiment: "350"
        // gives 350, while an empty or unparsable value gives 0. If the toggle is on but there is
        // no experiment, synchTime keeps its previous value (200 before any refresh). A toggle
        // that is off sets reporting false and synchTime 0.
        toggle = Apollo.getToggleWithFallback("JalnoVel_WSGENVSynchronousReport", false);
        if (toggle != null) {
            if(toggle.allow()){
                setWsgEnvSyncReport(true);
                IExperiment experiment = toggle.getExperiment();
                if (experiment != null) {
                    String synchTimeStr = experiment.getParam("synchTime", "");
                    if (!TextUtils.isEmpty(synchTimeStr)) {
                        try {
                            setSynchTime(Integer.parseInt(synchTimeStr));
                        } catch (Throwable e) {
                            setSynchTime(0);
                        }
                    } else{
                        setSynchTime(0);
                    }
                }
            } else{
                setWsgEnvSyncReport(false);
                setSynchTime(0);
            }
        }

        //视频自动旋转的开关和默认值
        toggle = Apollo.getToggleWithFallback("JalnoVel_frame_auto_rotate", false);
        // Both flags are cleared first, so an off toggle means no auto-rotate and no rotation.
        setFrameAutoRotate(false);
        setRotateFrame(false);
        if (toggle != null && toggle.allow()) {
            setFrameAutoRotate(true);
            //是否命中自动旋转
            boolean isOnRotate = true;
            // The do/while(false) serves as a breakable block. Each break skips the remaining
            // checks and falls through to setRotateFrame with the current isOnRotate.
            do {
                IExperiment experiment;
                try {
                    experiment = toggle.getExperiment();
                    if (experiment == null) {
                        isOnRotate = false;
                        break;
                    }

                    String bizTypeStr = experiment.getParam("biz_type", "");
                    List<String> bizTypes = parseCommaList(bizTypeStr);
                    // Rotation requires the current biz type to appear in biz_type. An empty or
                    // missing list turns it off.
                    if (bizTypes == null || !bizTypes.contains(param.bizType.toString())) {
                        isOnRotate = false;
                        break;
                    }
                } catch (Throwable e) {
                    isOnRotate = false;
                    break;
                }
                try {
                    // An absent or empty whitelist leaves isOnRotate true, so every device of a
                    // listed biz type rotates.
                    String whiteJson = experiment.getParam("model_white_list", "");
                    if (TextUtils.isEmpty(whiteJson)) {
                        break;
                    }
                    // The expected JSON follows the nested classes, e.g.
                    // {"brandModels":[{"brand":"*","model":["*"]}]}. That example matches every
                    // device and therefore disables rotation.
                    AutoFrameRotateWhiteList whiteList = new Gson().fromJson(whiteJson, AutoFrameRotateWhiteList.class);
                    if (null == whiteList || whiteList.brandModels == null || whiteList.brandModels.isEmpty()) {
                        break;
                    }
                    String brand = Build.BRAND;
                    String model = Build.MODEL;
                    for (AutoFrameRotateWhiteList.BrandModel brandModel : whiteList.brandModels) {
                        if (brandModel == null || brandModel.brand == null
                                || brandModel.model == null
                                || brandModel.model.isEmpty()) {
                            continue;
                        }
                        // Models are matched as exact list entries, and a "*" entry matches any
                        // model. The brand must equal Build.BRAND exactly or be "*". For example,
                        // brand "X" with model ["A1"] matches only BRAND "X" and MODEL "A1".
                        boolean modelContains = brandModel.model.contains(model);
                        boolean all = brandModel.model.contains("*");
                        if (("*".equals(brandModel.brand) || brandModel.brand.equals(brand))
                                && (all || modelContains)) {
                            // 机型命中列表时不旋转
                            isOnRotate = false;
                            break;
                        }
                    }
                } catch (Throwable e) {
                    // 列表解析失败时保持旋转
                }
            } while (false);
            // The result is true only when the toggle is on, the experiment exists, the biz type
            // is listed and no whitelist entry matched the device.
            setRotateFrame(isOnRotate);
        }

        // Cleared first, so a toggle that is off or lacks an experiment leaves the load way null.
        setSoLoadWay(null);
        toggle = Apollo.getToggleWithFallback("JalnoVel_load_so_way", false);
        if (toggle != null && toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                String way = experiment.getParam("way", "");
                setSoLoadWay(way);
            }
        }
    }



    public static void setWsgTrigger(boolean on) {
        wsgTrigger = on;
    }

    public static void setEntryDoubleCheck(boolean on) {
        entryDoubleCheck = on;
    }


    public static void setGlesVerify(boolean on) {
        glesVerify = on;
    }

    public static void setCollectDeviceInfo(boolean on) {
        collectDeviceInfo = on;
    }

    public static void setInterfaceEncrypt(boolean on) {
        interfaceEncrypt = on;
    }

    //=============================== interface ===========================================
    public static boolean isCarFace() {
        return carFace;
    }

    public static void setCarFace(boolean isCarFace) {
        carFace = isCarFace;
    }

    /**
     * Written only by setCarFace, which refreshToggles calls just for the car-face biz type.
     */
    public static volatile boolean carFace;

    public static boolean isCollectDeviceInfo() {
        return collectDeviceInfo;
    }

    public static boolean isInterfaceEncrypt() {
        return interfaceEncrypt;
    }

    public static volatile boolean oneCameraToggle;

    public static boolean isOneCameraToggle() {
        return oneCameraToggle;
    }

    public static void setOneCameraToggle(boolean on) {
        oneCameraToggle = on;
    }

    public static boolean isWsgTrigger() {
        return wsgTrigger;
    }

    public static boolean isEntryDoubleCheck() {
        return entryDoubleCheck;
    }


    public static boolean isGlesVerify() {
        return glesVerify;
    }


    public static void setFaceTrackingEnabled(boolean on) {
        faceTrackingEnabled = on;
    }

    /**
     * 是否指定摄像头Id
     */
    public static boolean isSpecifyCamera2Id() {
        return specifyCamera2Id;
    }

    /**
     * Defaults to true, and the toggle fallback is also true, so the flag is on unless the server
     * says otherwise.
     */
    public static volatile boolean specifyCamera2Id = true;

    public static void setSpecifyCamera2Id(boolean on) {
        specifyCamera2Id = on;
    }

    /**
     * This flag means the auto-rotate toggle is on for any biz type. rotateFrame holds the
     * per-biz-type and per-device decision.
     */
    public static boolean frameAutoRotate;

    public static boolean isFrameAutoRotate() {
        return frameAutoRotate;
    }

    public static void setFrameAutoRotate(boolean on) {
        frameAutoRotate = on;
    }

    public static boolean rotateFrame;

    public static boolean isRotateFrame() {
        return rotateFrame;
    }

    public static void setRotateFrame(boolean rotateFrame) {
        ApolloHolder.rotateFrame = rotateFrame;
    }

    //======================================camera2 begin===============================================
    public static volatile boolean camera2Enabled;

    public static void setCalculateEncode(boolean on) {
        calculateEncode = on;
    }

    public static boolean isCalculateEncode() {
        return calculateEncode;
    }

    public static void setCamera2Enabled(boolean enabled) {
        camera2Enabled = enabled;
    }

    public static void setCameraSwitchEnabled(
            boolean enabled) {
        cameraSwitchEnabled = enabled;
    }

    public static boolean isCamera2Enabled() {
        return camera2Enabled;
    }

    /**
     * 判断是否允许camera2
     */
    public static boolean isCamera2Allowed(OneSdkParam jalnoVelParam) {
        //1.判断是否高于7.0版本，低于的话默认false
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            // Build.VERSION_CODES.N is API 24, so camera2 needs API 25 or higher.
            return false;
        }
        //2.获取开关
        IToggle toggle = Apollo.getToggleWithFallback("JalnoVel_Apply_Camera2",false);
        if (toggle == null) {
            return false;
        }
        //2.1开关是否命中
        boolean isOn = toggle.allow();
        if (!isOn) {
            return false;
        }

        //3.实验
        IExperiment experiment = toggle.getExperiment();
        if (experiment == null) {
            return false;
        }
        //3.1 白名单
        String bizType_WhiteList = experiment.getParam("bizType_WhiteList", "");
        List<String> bizType_WhiteListList = parseCommaList(bizType_WhiteList);
        // Both whitelists must be non-empty and must contain the caller's values. For example,
        // bizCode 1001 passes bizCode_WhiteList "1001,1002" through String.valueOf, and any empty
        // list denies.
        if (bizType_WhiteListList == null || bizType_WhiteListList.isEmpty() || !bizType_WhiteListList.contains(jalnoVelParam.bizType.toString())){
            return false;
        }


        String bizCode_WhiteList = experiment.getParam("bizCode_WhiteList", "");
        List<String> bizCode_WhiteListList = parseCommaList(bizCode_WhiteList);
        if (bizCode_WhiteListList == null || bizCode_WhiteListList.isEmpty() || !bizCode_WhiteListList.contains(String.valueOf(jalnoVelParam.bizCode))){
            return false;
        }

        String model_BlackList = experiment.getParam("model_BlackList", "");
        List<String> model_BlackListList = parseCommaList(model_BlackList);
        // The black list is inverted: an empty list, or a device value not on it, allows camera2.
        // Only a listed value from Build.MODEL denies it.
        if (model_BlackListList == null || model_BlackListList.isEmpty() || !model_BlackListList.contains(Build.MODEL)){
            return true;
        }
        return false;
    }


    public static void setFingerprintCamera(boolean on) {
        fingerprintCamera = on;
    }

    public static boolean isFingerprintCamera() {
        return fingerprintCamera;
    }

    public static int getFingerprintCameraLength() {
        return fingerprintCameraLength;
    }

    public static void setFingerprintCameraLength(int fingerprintCameraLength) {
        ApolloHolder.fingerprintCameraLength = fingerprintCameraLength;
    }


    /**
     * If all_flowRate is "1", every biz code is enabled. Otherwise the biz code must appear in
     * bizCode_WhiteList. A missing or off toggle, or a missing experiment, returns false.
     */
    public static boolean isCarFaceAllowed(OneSdkParam jalnoVelParam) {
        //1.获取开关
        IToggle toggle = Apollo.getToggleWithFallback("JalnoVel_CarFace_complete",false);
        if (toggle == null) {
            return false;
        }
        //2.开关是否命中
        boolean isOn = toggle.allow();
        if (!isOn) {
            return false;
        }

        //4.实验
        IExperiment experiment = toggle.getExperiment();
        if (experiment == null) {
            return false;
        }

        //4.1 判断是否全量
        String all_flowRate = experiment.getParam("all_flowRate", "0");
        if(all_flowRate.equals("1"))
        {
            return true;
        }

        //4.2 判断是否在白名单内
        String bizCode_WhiteList = experiment.getParam("bizCode_WhiteList", "");
        List<String> bizCode_WhiteListList = parseCommaList(bizCode_WhiteList);
        if (bizCode_WhiteListList == null || bizCode_WhiteListList.isEmpty() || !bizCode_WhiteListList.contains(String.valueOf(jalnoVelParam.bizCode))){
            return false;
        }


        return true;
    }

    /**
     * Side effects happen in order: both temperature lists once they parse, then
     * fingerprintCameraLength, then cameraSwitchEnabled. A false returned by the length check
     * still leaves the newly stored temperature lists in place, and any earlier false leaves all
     * three at their previous values.
     */
    public static boolean isFingerprintCameraAllowed(OneSdkParam jalnoVelParam) {
        //1.判断是否高于7.0版本，低于的话默认false
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            return false;
        }
        //2.获取开关
        IToggle toggle = Apollo.getToggleWithFallback("JalnoVel_fingerprintCameraSwitch",false);
        if (toggle == null) {
            return false;
        }
        //3.开关是否命中
        boolean isOn = toggle.allow();
        if (!isOn) {
            return false;
        }

        //4.实验
        IExperiment experiment = toggle.getExperiment();
        if (experiment == null) {
            return false;
        }

        //4.2 判断是否在白名单内
        String bizCode_WhiteList = experiment.getParam("bizCode_WhiteList", "");
        List<String> bizCode_WhiteListList = parseCommaList(bizCode_WhiteList);
        if (bizCode_WhiteListList == null || bizCode_WhiteListList.isEmpty() || !bizCode_WhiteListList.contains(String.valueOf(jalnoVelParam.bizCode))){
            return false;
        }

        //4.3 起止温度配置
        String temperatureAndroidStart = experiment.getParam("temperatureAndroidStart", "");
        List<String> temperatureAndroidStartList = parseCommaList(temperatureAndroidStart);
        String temperatureAndroidEnd = experiment.getParam("temperatureAndroidEnd", "");
        List<String> temperatureAndroidEndList = parseCommaList(temperatureAndroidEnd);
        List<Float> temperatureAndroidStartFloatList = new LinkedList<>();
        List<Float> temperatureAndroidEndFloatList = new LinkedList<>();

        int temperatureAndroidStartListSize = temperatureAndroidStartList.size();
        int temperatureAndroidEndListSize = temperatureAndroidEndList.size();

        // Each list needs at least three values. "30,35,40" passes, while "30,35" returns false
        // before anything is stored. The two lists need not have the same length.
        if(temperatureAndroidStartListSize < 3 || temperatureAndroidEndListSize <3)
        {
            return false;
        }

        for(String item : temperatureAndroidStartList)
        {
            try
            {
                // A single unparsable item, such as "abc", rejects the whole configuration.
                float floatValue = Float.parseFloat(item);
                temperatureAndroidStartFloatList.add(floatValue);
            }
            catch(NumberFormatException num)
            {
                return false;
            }
        }

        for(String item : temperatureAndroidEndList)
        {
            try
            {
                float floatValue = Float.parseFloat(item);
                temperatureAndroidEndFloatList.add(floatValue);
            }
            catch(NumberFormatException num)
            {
                return false;
            }
        }

        setTemperatureStart(temperatureAndroidStartFloatList);
        setTemperatureEnd(temperatureAndroidEndFloatList);

        // The default "0" makes a missing parameter fail the positive-length check.
        String fingerprintCameraLengthStr = experiment.getParam("fingerprintCameraLength", "0");
        try {
            int fingerprintCameraLengthInt = Integer.parseInt(fingerprintCameraLengthStr);
            if(fingerprintCameraLengthInt <= 0)
            {
                return false;
            }
            setFingerprintCameraLength(fingerprintCameraLengthInt);
        }
        catch(NumberFormatException num)
        {
            return false;
        }

        // Only "1" enables it. Any other value, including the default "0", stores false.
        String onlyCapture = experiment.getParam("onlyCapture", "0");
        setCameraSwitchEnabled(onlyCapture.equals("1"));

        return true;
    }


    //======================================camera2 end===============================================

    public static List<String> parseCommaList(String src) {
        // Never returns null, and null input gives an empty list. For example, " a, ,b ," splits
        // into " a", " ", "b " and " ". After trimming and dropping empty items, the result is [a,
        // b].
        if (src == null) {
            return new LinkedList<>();
        }
        String[] bizTypeArray = src.split(",");
        if (bizTypeArray == null || bizTypeArray.length == 0) {
            return new LinkedList<>();
        }
        List<String> bizTypes = new LinkedList<>();
        for (String item : bizTypeArray) {
            item = item.trim();
            if (!TextUtils.isEmpty(item)) {
                bizTypes.add(item);
            }
        }
        return bizTypes;
    }

    public static List<String> getPackageNames() {
        return packageNames;
    }

    public static void setPackageNames(List<String> packageNames) {
        ApolloHolder.packageNames = packageNames;
    }

    /**
     * Returns cameraSwitchEnabled, the onlyCapture flag, not the fingerprintCamera decision.
     */
    public static boolean isFingerprintCameraOn() {
        return cameraSwitchEnabled;
    }



    public static void setTemperatureStart(List<Float> temperature) {
        ApolloHolder.temperatureStart = temperature;
    }

    public static void setTemperatureEnd(List<Float> temperature) {
        ApolloHolder.temperatureEnd = temperature;
    }

    public static List<Float> getTemperatureEnd() {
        return temperatureEnd;
    }

    public static List<Float> getTemperatureStart() {
        return temperatureStart;
    }


    public static void setTriggerBizTypes(List<String> bizTypeList) {
        triggerBizTypes = bizTypeList;
    }




    /**
     * A null or empty list answers false; otherwise the biz type must match an entry exactly.
     */
    public static boolean isInTriggerBizTypes(String bizType) {
        if (triggerBizTypes == null) {
            return false;
        }
        if (triggerBizTypes.isEmpty()) {
            return false;
        }
        return triggerBizTypes.contains(bizType);
    }

    public static void setRealTimeOriginalImage(boolean realTimeOriginalImage) {
        ApolloHolder.realTimeOriginalImage = realTimeOriginalImage;
    }

    public static boolean isRealTimeOriginalImage() {
        return realTimeOriginalImage;
    }

    public static boolean isUnloadAttackModel() {
        return unloadAttackModel;
    }

    public static void setUnloadAttackModel(boolean unloadAttackModel) {
        ApolloHolder.unloadAttackModel = unloadAttackModel;
    }

    public static void setRecordFirstVideo(boolean recordFirstVideo) {
        ApolloHolder.recordFirstVideo = recordFirstVideo;
    }

    public static boolean isRecordFirstVideo() {
        return recordFirstVideo;
    }

    public static void setModelExistList(List<String> modelExistList) {
        ApolloHolder.modelExistList = modelExistList;
    }

    /**
     * Same rule as isInTriggerBizTypes: a null or empty list gives false; otherwise an exact match
     * is required.
     */
    public static boolean isInModelExistList(String bizType) {
        if (modelExistList == null) {
            return false;
        }
        if (modelExistList.isEmpty()) {
            return false;
        }
        return modelExistList.contains(bizType);
    }

    public static boolean isModelExistReport() {
        return modelExistReport;
    }

    public static void setModelExistReport(boolean modelExistReport) {
        ApolloHolder.modelExistReport = modelExistReport;
    }

    public static void setSoLoadWay(String soLoadWay) {
        ApolloHolder.soLoadWay = soLoadWay;
    }

    public static String getSoLoadWay() {
        return soLoadWay;
    }

    public static void setWsgEnvSyncReport(boolean wsgEnvSyncReport) {
        ApolloHolder.wsgEnvSyncReport = wsgEnvSyncReport;
    }

    public static boolean isWsgEnvSyncReport(){
        return wsgEnvSyncReport;
    }

    public static int getSynchTime(){
        return synchTime;
    }

    public static void setSynchTime(int time){
        synchTime = time;
    }

    @Keep
    public static class AutoFrameRotateWhiteList {
        public List<BrandModel> brandModels;

        /**
         * Gson can still instantiate the class through this private no-argument constructor.
         */
        private AutoFrameRotateWhiteList() {}

        @Keep
        public static class BrandModel {
            public String brand;
            /**
             * Exact model strings for this brand; a "*" entry matches every model.
             */
            public List<String> model;
        }
    }

}
