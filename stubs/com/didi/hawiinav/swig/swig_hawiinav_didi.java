// Stand-in for the navigation engine's native core (JNI bridge): there is no native library, so every call leaves its output arguments untouched and reports nothing found (0, false or null).
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class swig_hawiinav_didi {

    public static void SetApolloCallBack(Object arg0) {
    }

    public static void RG_PG_SetRoute(Object arg0, Object arg1, Object arg2) {
    }

    public static void RG_PG_DestroyVPHandler(Object arg0) {
    }

    public static int RG_PG_GetOffsetRate(Object arg0, Object arg1, Object arg2) {
        return 0;
    }

    public static <T> T RG_PG_CreateVPHandler(Object arg0) {
        return null;
    }

    public static void RG_PG_SetMJOMode(Object arg0, Object arg1) {
    }

    public static int RG_PG_Match(Object arg0, Object arg1, Object arg2) {
        return 0;
    }

    public static int getPbVersionFromNative() {
        return 0;
    }

    public static byte[] cdata_UShort(Object arg0, Object arg1) {
        return new byte[0];
    }

    public static void RG_RGGeoPoints2LatLngs(Object arg0, Object arg1, Object arg2) {
    }

    public static void RG_GetRouteTags(Object arg0, Object arg1, Object arg2, Object arg3) {
    }

    public static void RG_GetRouteType(Object arg0, Object arg1) {
    }

    public static void RG_GetTrafficTime(Object arg0, Object arg1, Object arg2) {
    }

    public static void RG_SetAvoidJamType(Object arg0, Object arg1) {
    }

    public static BigInteger RG_GetCurRouteId(Object arg0) {
        return BigInteger.ZERO;
    }

    public static void RG_SwitchVoicePkg(Object arg0, Object arg1) {
    }

    public static void RG_GetToastInfos(Object arg0, Object arg1, Object arg2, Object arg3) {
    }

    public static void RG_DistanceOfTwoRoutePoint_Wrap(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) {
    }

    public static void RG_GetTrafficLines(Object arg0, Object arg1, Object arg2, Object arg3) {
    }

    public static int RG_GetMatchedPoint(Object arg0, Object arg1, Object arg2) {
        return 0;
    }

    public static void RG_SetGPSPointWrap(Object arg0, Object arg1, Object arg2, Object arg3) {
    }

    public static void RG_GetEtas(Object arg0, Object arg1, Object arg2, Object arg3) {
    }

    public static void RG_GetTtsToAiServer(Object arg0, Object arg1) {
    }

    public static int RG_GetActiveLargeMapDistances(Object arg0, Object arg1, Object arg2) {
        return 0;
    }

    public static void LogJavaConfig(Object arg0, Object arg1) {
    }

    public static <T> T RG_Create(Object arg0) {
        return null;
    }

    public static void RG_SetCameraDisplayStyle(Object arg0, Object arg1) {
    }

    public static void RG_SetPageType(Object arg0, Object arg1) {
    }

    public static void RG_SetTrafficAccidentOption(Object arg0, Object arg1, Object arg2) {
    }

    public static void RG_SetTrafficAccidentConfig(Object arg0, Object arg1) {
    }

    public static void RG_SetCommonParams(Object arg0, Object arg1) {
    }

    public static void RG_SetFunctionControlParams(Object arg0, Object arg1) {
    }

    public static void RG_SetBriefVoiceInfo(Object arg0, Object arg1, Object arg2) {
    }

    public static void RG_AddNewRouteData(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
    }

    public static void RG_AddNewRouteDataV2(Object arg0, Object arg1, Object arg2) {
    }

    public static void RG_NotifyAppAction(Object arg0, Object arg1) {
    }

    public static void RG_GetTunnelGeoPoints(Object arg0, Object arg1, Object arg2, Object arg3) {
    }

    public static void RG_GetDriverYawReason(Object arg0, Object arg1, Object arg2) {
    }

    public static void RG_SetSystemTimeValid(Object arg0, Object arg1) {
    }

    public static void RG_GetMarkerSections(Object arg0, Object arg1, Object arg2, Object arg3) {
    }

    public static int RG_UpdateApolloPara() {
        return 0;
    }

    public static int RG_ClearTrafficIconPoints(Object arg0, Object arg1) {
        return 0;
    }

    public static void RG_GetMjoLinkData(Object arg0, Object arg1, Object arg2, Object arg3) {
    }

    public static void RG_SetMjoEnable(Object arg0, Object arg1) {
    }

    public static void RG_IsHaveMJOEvent(Object arg0, Object arg1, Object arg2) {
    }

    public static void RG_CloseCurrentMjo(Object arg0) {
    }

    public static int RG_GetCurrentLinkBrief(Object arg0, Object arg1) {
        return 0;
    }

    public static void RG_UpdateOnlyEtas(Object arg0, Object arg1, Object arg2) {
    }

    public static void RG_UpdateTrafficEtas(Object arg0, Object arg1, Object arg2, Object arg3) {
    }

    public static int RG_SetRgData(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8) {
        return 0;
    }

    public static int RG_SetRgDataV2(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        return 0;
    }

    public static int RG_TryAppendBigProtobufDataV2(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        return 0;
    }

    public static void RG_GetTunnelDist(Object arg0, Object arg1, Object arg2) {
    }

    public static int RG_ExclusiveSelectRoute(Object arg0, Object arg1, Object arg2) {
        return 0;
    }

    public static int RG_NonExclusiveSelectRoute(Object arg0, Object arg1, Object arg2) {
        return 0;
    }

    public static void rg_api_setcallback(Object arg0, Object arg1) {
    }

    public static void rg_api_SetReadyToAddRouteCallback(Object arg0, Object arg1) {
    }

    public static int RG_SetDayNightMode(Object arg0, Object arg1) {
        return 0;
    }

    public static void rg_api_SimTickCountIncrease() {
    }

    public static void rg_api_SetSimTickCountCallback(Object arg0) {
    }

    public static int RG_PassViaPoint(Object arg0) {
        return 0;
    }

    public static void RG_SetVPMode(Object arg0, Object arg1) {
    }

    public static void RG_SetVpAccLimit(Object arg0) {
    }

    public static void RG_SetVpOutWayDis(Object arg0) {
    }

    public static int RG_DistanceBetweenPoints(Object arg0, Object arg1) {
        return 0;
    }

    public static int RG_GetPreviousMatchedDisplayIntersectionItem(Object arg0, Object arg1) {
        return 0;
    }

    public static int RG_GetNextMatchedDisplayIntersectionItem(Object arg0, Object arg1) {
        return 0;
    }

    public static void RG_GetLastMatchedDisplayDestinationItem(Object arg0, Object arg1) {
    }

    public static void RG_GetLastMatchedDisplayIntersectionItem(Object arg0, Object arg1) {
    }

    public static boolean RG_IsVehicleInJamSection(Object arg0, Object arg1) {
        return false;
    }

    public static int RG_GetCurActiveDisplayItemCnt(Object arg0, Object arg1) {
        return 0;
    }

    public static int RG_GetCurActiveDisplayItem(Object arg0, Object arg1, Object arg2, Object arg3) {
        return 0;
    }

    public static void RG_GetCodeSection(Object arg0, Object arg1, Object arg2, Object arg3) {
    }

    public static boolean RG_IsVehicleInCrowedRoad(Object arg0) {
        return false;
    }

    public static void RG_GetMapPoints(Object arg0, Object arg1, Object arg2, Object arg3) {
    }

    public static void RG_GetRoadNames(Object arg0, Object arg1, Object arg2, Object arg3) {
    }

    public static void RG_GetLinkBriefs(Object arg0, Object arg1, Object arg2, Object arg3) {
    }

    public static void RG_GetMarkers(Object arg0, Object arg1, Object arg2, Object arg3) {
    }

    public static void RG_GetDistanceToFirstCodePoint(Object arg0, Object arg1, Object arg2) {
    }

    public static BigInteger RG_GetBestRouteId(Object arg0) {
        return BigInteger.ZERO;
    }

    public static void RG_GetCanRouteIds(Object arg0, Object arg1, Object arg2) {
    }

    public static void RG_GetCanRouteBubbleTag(Object arg0, Object arg1, Object arg2, Object arg3) {
    }

    public static void RG_GetReasonIcons(Object arg0, Object arg1, Object arg2, Object arg3) {
    }

    public static void RG_GetDistanceToTerminalPoint(Object arg0, Object arg1, Object arg2) {
    }

    public static void RG_SetAccidentDialogState(Object arg0, Object arg1, Object arg2, Object arg3) {
    }

    public static int RG_CalculateIntersectionOfCurrentRoute(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        return 0;
    }

    public static void RG_SetTrafficJamDialogState(Object arg0, Object arg1, Object arg2) {
    }

    public static int RG_SetTrafficIconPoints(Object arg0, Object arg1, Object arg2, Object arg3) {
        return 0;
    }

    public static int RG_GetRouteSavingTime(Object arg0, Object arg1) {
        return 0;
    }

    public static int RG_GetRouteEventType(Object arg0, Object arg1) {
        return 0;
    }

    public static void RG_GetIdxTrafficLightsCnt(Object arg0, Object arg1, Object arg2, Object arg3) {
    }

    public static void RG_GetTrafficLights(Object arg0, Object arg1, Object arg2, Object arg3) {
    }

    public static void RG_GetTrafficLightsCnt(Object arg0, Object arg1, Object arg2, Object arg3) {
    }

    public static int RG_GetTrafficLightIdxOfCurVehicleFront(Object arg0, Object arg1) {
        return 0;
    }

    public static int RG_SetGpsWeak(Object arg0, Object arg1) {
        return 0;
    }

    public static void RG_GetRouteJamCost(Object arg0, Object arg1, Object arg2) {
    }

    public static int RG_GetEtaEdaToIdxDestination(Object arg0, Object arg1, Object arg2, Object arg3) {
        return 0;
    }

    public static int RG_GetRouteEtaEdaToIdxDestination(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
        return 0;
    }

    public static void RG_SetTrafficStatus(Object arg0, Object arg1, Object arg2, Object arg3) {
    }

    public static void RG_SetVDRLowAccuracy(Object arg0, Object arg1) {
    }

    public static void RG_GetLastMatchedSucessPoint(Object arg0, Object arg1, Object arg2) {
    }

    public static void RG_GetMatchedRouteInfo(Object arg0, Object arg1) {
    }

    public static void RG_SetRouteRequestOption(Object arg0, Object arg1) {
    }

    public static void RG_SetVoiceOnLineComposeInfo(Object arg0, Object arg1) {
    }

    public static void RG_SetNeedIncreasePlayPriority(Object arg0, Object arg1) {
    }

    public static int RG_GetNextActionVoiceContent(Object arg0, Object arg1, Object arg2) {
        return 0;
    }

    public static void RG_SetRejectAvoidJam(Object arg0, Object arg1) {
    }

    public static int RG_SetGuideType(Object arg0, Object arg1) {
        return 0;
    }

    public static int RG_GetNavVersion() {
        return 0;
    }

    public static void RG_GetGpsHealth(Object arg0, Object arg1) {
    }

    public static void RG_GetNaviContext(Object arg0, Object arg1) {
    }

    public static void RG_AddSafeNotifyInfo(Object arg0, Object arg1) {
    }

    public static void RG_SetVoiceAssistantState(Object arg0, Object arg1) {
    }

    public static int RG_MannalVoice(Object arg0) {
        return 0;
    }

    public static int RG_OpeningVoice(Object arg0, Object arg1, Object arg2) {
        return 0;
    }

    public static void RG_Destroy(Object arg0) {
    }

    public static void RG_GetArrvieInfo(Object arg0, Object arg1) {
    }

    public static void RG_GetTrafficInfo(Object arg0, Object arg1, Object arg2) {
    }

    public static void RG_AddRouteSelectBroadcast(Object arg0, Object arg1) {
    }

    public static void RG_ClearTemporaryVoice(Object arg0, Object arg1) {
    }

    public static void RG_InsertTemporaryVoice(Object arg0, Object arg1) {
    }
}
