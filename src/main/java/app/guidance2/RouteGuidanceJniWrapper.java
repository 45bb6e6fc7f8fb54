/*
 * Bridges Java callers to a native route guidance engine through SWIG-generated bindings. One
 * RouteGuidanceJniWrapper owns a native handle, which initEngine creates and destroy releases, and
 * most instance methods pass that handle to a swig_hawiinav_didi function. Route data goes in
 * through setRGData, setRGDataV2, tryAppendRouteDataV2 and the addNewRouteData calls, and GPS
 * points go in through setGpsPointWrap. Guidance, traffic, tag and marker queries then read the
 * engine's state back. Most queries follow one pattern: native code fills a one-element count
 * array and an out-pointer holder, the pointer is wrapped in a SWIG array view, and each element
 * is copied into Java types such as LatLng, LineItem or the nested result classes. Static helpers
 * decode the engine's zero-terminated strings, and getRouteData combines many of the queries into
 * one Route.
 */
package app.guidance2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.hawiinav.common.utils.GeoUtils;
import com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint;
import com.didi.hawiinav.swig.GpsHealth_t;
import com.didi.hawiinav.swig.LinkBrief_t;
import com.didi.hawiinav.swig.LinkBrief_tArray;
import com.didi.hawiinav.swig.LinkBrief_t_pp;
import com.didi.hawiinav.swig.RGAISafeStrategyEnum;
import com.didi.hawiinav.swig.RGAccidentConfig_t;
import com.didi.hawiinav.swig.RGAppActionType;
import com.didi.hawiinav.swig.RGAvoidJamTypeEnum;
import com.didi.hawiinav.swig.RGBIArrvie_t;
import com.didi.hawiinav.swig.RGCameraDisplayStyle;
import com.didi.hawiinav.swig.RGCodeSection_t;
import com.didi.hawiinav.swig.RGCreatPara_t;
import com.didi.hawiinav.swig.RGDIHint_t;
import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDIIntersection_t;
import com.didi.hawiinav.swig.RGDIKindEnum;
import com.didi.hawiinav.swig.RGDILane_t;
import com.didi.hawiinav.swig.RGDIMarker_t;
import com.didi.hawiinav.swig.RGDIMarker_tArray;
import com.didi.hawiinav.swig.RGDIMarker_t_pp;
import com.didi.hawiinav.swig.RGDriverYawReasonInfo_t;
import com.didi.hawiinav.swig.RGFunctionConfigTypeEnum_t;
import com.didi.hawiinav.swig.RGFunctionControlParams_t;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_LonLat_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_tArray;
import com.didi.hawiinav.swig.RGGeoPoint_t_pp;
import com.didi.hawiinav.swig.RGMJOLinkModel_t;
import com.didi.hawiinav.swig.RGMJOLinkModel_tArray;
import com.didi.hawiinav.swig.RGMJOLinkModel_t_pp;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_tArray;
import com.didi.hawiinav.swig.RGMapRoutePoint_t_pp;
import com.didi.hawiinav.swig.RGMarkerSection_t;
import com.didi.hawiinav.swig.RGMarkerSection_tArray;
import com.didi.hawiinav.swig.RGMarkerSection_t_pp;
import com.didi.hawiinav.swig.RGMatchedRouteInfo_t;
import com.didi.hawiinav.swig.RGNaviCommonParams_t;
import com.didi.hawiinav.swig.RGPageTypeEnum;
import com.didi.hawiinav.swig.RGQueryActionVoiceTypeEnum;
import com.didi.hawiinav.swig.RGReasonForUnreasonableRoute_t;
import com.didi.hawiinav.swig.RGReasonForUnreasonableRoute_tArray;
import com.didi.hawiinav.swig.RGReasonForUnreasonableRoute_t_pp;
import com.didi.hawiinav.swig.RGRemainTime_tArray;
import com.didi.hawiinav.swig.RGRemainTime_t_pp;
import com.didi.hawiinav.swig.RGRoadName_t;
import com.didi.hawiinav.swig.RGRoadName_tArray;
import com.didi.hawiinav.swig.RGRoadName_t_pp;
import com.didi.hawiinav.swig.RGRouteRequestOptionEnum;
import com.didi.hawiinav.swig.RGRouteRequestOption_t;
import com.didi.hawiinav.swig.RGRouteTag_t;
import com.didi.hawiinav.swig.RGRouteTag_tArray;
import com.didi.hawiinav.swig.RGRouteTag_t_pp;
import com.didi.hawiinav.swig.RGSafeNotifyInfo_t;
import com.didi.hawiinav.swig.RGSafeNotifyTypeEnum;
import com.didi.hawiinav.swig.RGSafeVoiceFlag;
import com.didi.hawiinav.swig.RGSelectRouteTypeEnum;
import com.didi.hawiinav.swig.RGTemporaryVoiceTypeEnum;
import com.didi.hawiinav.swig.RGTemporaryVoice_t;
import com.didi.hawiinav.swig.RGToastInfo_t;
import com.didi.hawiinav.swig.RGToastInfo_tArray;
import com.didi.hawiinav.swig.RGToastInfo_t_pp;
import com.didi.hawiinav.swig.RGTrafficEtasInfo_t;
import com.didi.hawiinav.swig.RGTrafficEtasInfo_tArray;
import com.didi.hawiinav.swig.RGTrafficIconPoint_t;
import com.didi.hawiinav.swig.RGTrafficInfo_t;
import com.didi.hawiinav.swig.RGTrafficLine_t;
import com.didi.hawiinav.swig.RGTrafficLine_tArray;
import com.didi.hawiinav.swig.RGTrafficLine_t_pp;
import com.didi.hawiinav.swig.RGVISentenceScenceEnum;
import com.didi.hawiinav.swig.RGVoiceAssistantStateEnum;
import com.didi.hawiinav.swig.RGVoiceOnLineComposePara_t;
import com.didi.hawiinav.swig.RGVoicePlayModeEnum;
import com.didi.hawiinav.swig.RGZoneDayNightMode;
import com.didi.hawiinav.swig.SWIGTYPE_p_unsigned_char;
import com.didi.hawiinav.swig.SWIGTYPE_p_unsigned_short;
import com.didi.hawiinav.swig.SWIGTYPE_p_void;
import com.didi.hawiinav.swig.TunnelGeoInfo_t;
import com.didi.hawiinav.swig.TunnelGeoInfo_tArray;
import com.didi.hawiinav.swig.TunnelGeoInfo_t_pp;
import com.didi.hawiinav.swig.VPMode_t;
import com.didi.hawiinav.swig.char_p_Array;
import com.didi.hawiinav.swig.ng_charArray;
import com.didi.hawiinav.swig.ng_char_pp;
import com.didi.hawiinav.swig.ng_uint64Array;
import com.didi.hawiinav.swig.ng_uint64_pp;
import com.didi.hawiinav.swig.ng_wcharArray;
import com.didi.hawiinav.swig.ng_wchar_pp;
import com.didi.hawiinav.swig.swig_hawiinav_didi;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.common.BlockAccidentApolloManager;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MainThreadChecker;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.RouteTagKey;
import com.didi.navi.outer.json.TrafficEtas;
import com.didi.vdr.entity.GeoPoint;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import codec.ByteCodec;
import config.EngineConfig;
import hint.HintTypeHelper;
import matching.MatchedPoint;
import matching.MatchedRouteInfo;
import app.navi2.GeoPoint2;
import app.navi2.RouteGuideCallback;
import app.navigation.OmegaTracker;
import navdata.TrafficData;
import route.RouteParser;
import dz.CrashReporter;
import app.guidance.Route;
import traffic.LineItem;

/**
 * Nearly all instance methods are synchronized on this object, so calls from different threads
 * reach the engine one at a time. Java monitors are reentrant, which lets a synchronized method
 * such as getRouteData call the other synchronized queries without deadlocking. A few members are
 * not synchronized: getDistanceBetweenPoints, getDistanceToTerminal, setAccidentDialogState,
 * setTrafficJamDialogState, getTrafficLightCount, getIdxTrafficLightsCount, getRouteJamCost,
 * setVDRLowAccuracy, the temporary voice calls and getMjoLinkIds.
 */
public class RouteGuidanceJniWrapper {
    public static final String LOG_TAG =  "RGJniWrapper";
    /**
     * Native engine instance. It is null until initEngine assigns it and again after destroy. Some
     * methods check it and return early or give a fallback value such as null, false, -1 or an
     * empty string. Others pass it to native code without checking, so their behaviour before
     * initEngine depends on the native side.
     */
    public SWIGTYPE_p_void nativeHandle = null;
    public static final int DEFAULT_INT = 0;
    public static final int VALUE_ONE = 1;
    /**
     * Read from the native library while the class is being initialised. The native code must
     * therefore be loadable before anything first touches this class, including the static
     * helpers.
     */
    public static final int PB_VERSION = swig_hawiinav_didi.getPbVersionFromNative();
    /** The guidance engine version the traffic requests name. */
    public static final String ngVersion = String.valueOf(PB_VERSION);
    /**
     * Set only by setMjoEnable, and only while a handle exists. hasMjoEvent combines this flag
     * with the engine's answer, so an event the engine reports is hidden while the flag is false.
     */
    public boolean mjoEnable;
    /**
     * Original link ids from the latest non-empty getMjoLinkInfos result, in the engine's order.
     * indexOfMjoLinkId searches this array and getMjoLinkIds returns the array itself. A later
     * query that returns nothing leaves the previous contents in place.
     */
    public String[] mjoLinkIds;

    /**
     * Copies exactly validLength bytes from a native char buffer into a new Java array. It returns
     * null for a null pointer, or when the copy throws, for example when validLength is negative.
     * getCanRouteBubbleTag uses it with a length that the engine reports.
     */
    public static byte[] copyNativeBytes(SWIGTYPE_p_unsigned_char ptr, int validLength) {
        if (ptr == null) {
            return null;
        }
        try {
            // frompointer gives an unbounded view of native memory, so validLength must not be
            // larger than the buffer the engine really owns.
            ng_charArray carray = ng_charArray.frompointer(ptr);
            byte[] byteNameSegTmp = new byte[validLength];
            for (int i = 0; i < validLength; i++) {
                byteNameSegTmp[i] = (byte) (carray.getitem(i) & 0xFF);
            }
            return byteNameSegTmp;
        } catch (Exception e) {
            CrashReporter.report(e);
            return null;
        }
    }
    /**
     * Builds a new native point from a GeoPoint2. calculateIntersectionOfCurrentRoute uses the
     * same field pairing when it fills its native point arrays, and getDistanceBetweenPoints
     * relies on this helper for both of its points.
     */
    public static RGGeoPoint_t toGeoPoint(GeoPoint2 coord){
        RGGeoPoint_t geo = new RGGeoPoint_t();
        geo.setLng(coord.latitude);
        geo.setLat(coord.longitude);
        return geo ;
    }

    /**
     * Turns a zero-terminated native UTF-16 string into little-endian bytes that keep the two-byte
     * terminator. It reads at most offset minus one code units. For example, "AB" followed by 0
     * gives utf16Length 2 and a six-byte array: A low, A high, B low, B high, 0, 0. With offset 3
     * and a four-unit string, the count stops at 2 because curIndex reaches 3.
     */
    public static byte[] copyWideStringBytes(SWIGTYPE_p_unsigned_short ptr, int offset) {
        if (ptr == null) {
            return null;
        }
        ng_wcharArray wcharArray = ng_wcharArray.frompointer(ptr);
        int curIndex = 0;
        int utf16Length = 0;
        int ch = wcharArray.getitem(curIndex);
        curIndex++;
        // First pass: counts the units before the first 0 or before curIndex reaches offset. It
        // reads one element ahead of the count, so offset also limits how far into native memory
        // the scan goes.
        while (ch != 0 && curIndex < offset) {
            utf16Length++;
            ch = wcharArray.getitem(curIndex);
            curIndex++;
        }
        // Two bytes for each unit, plus two for the terminator. A count of 0 still produces a
        // two-byte array containing only the terminator.
        byte[] nameByteTmp = new byte[utf16Length * 2 + 2];
        curIndex = 0;
        int value = wcharArray.getitem(curIndex);
        curIndex++;
        // Second pass: writes each unit's low byte first and its high byte second, which gives
        // little-endian order. curIndex is one ahead of the slot being written.
        while (curIndex <= utf16Length) {
            nameByteTmp[(curIndex - 1) * 2] = (byte) value;
            nameByteTmp[(curIndex - 1) * 2 + 1] = (byte) (value >> 8);
            value = wcharArray.getitem(curIndex);
            curIndex++;
        }
        // After the loop curIndex equals utf16Length plus 1, so this pair is the last two bytes of
        // the array, which is where the terminator goes.
        nameByteTmp[(curIndex - 1) * 2] = 0;
        nameByteTmp[(curIndex - 1) * 2 + 1] = 0;

        return nameByteTmp;
    }

    /**
     * Decodes a native UTF-16LE buffer up to the first 0x0000 code unit. It returns null for a
     * null pointer, an empty buffer or an encoding failure.
     */
    public static String readUtf16String(SWIGTYPE_p_unsigned_short s, int size) {
        if (s == null) {
            return null;
        }
        try {
            byte[] b = swig_hawiinav_didi.cdata_UShort(s, size);
            if (b == null || b.length == 0) {
                return null;
            }
            int utf16Size = 0;
            int off = 0;
            // count UTF-16LE code units up to the first 0x0000 terminator
            while (off + 1 < b.length && (b[off] != '\0' || b[off + 1] != '\0')) {
                utf16Size += 2;
                off += 2;
            }
            b = swig_hawiinav_didi.cdata_UShort(s, size);
            // utf16Size counts bytes, not characters. If the buffer holds two non-zero units
            // followed by a zero unit, the scan stops at 4 and those 4 bytes decode to a
            // two-character string. When there is no terminator, the string covers every complete
            // byte pair.
            return new String(b, 0, utf16Size, "UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            CrashReporter.report(e);
            return null;
        }
    }

    /**
     * Treats each int as a Unicode code point and stops at the first 0, at size, or at the end of
     * the array, whichever comes first. For {x, y, 0, z} with size 10 the result has two code
     * points. An int that is not a valid code point makes the String constructor throw; the error
     * is reported and null is returned.
     */
    public static String readIntArrayString(int[] intStr, int size) {
        if (intStr == null) {
            return null;
        }
        try {
            if (intStr == null || intStr.length == 0) {
                return null;
            }
            int utf8Size = 0;
            int off = 0;
            for (off = 0; off < intStr.length && off < size; off++) {
                if (intStr[off] == '\0')
                    break;
                utf8Size++;
            }
            return new String(intStr, 0, utf8Size);
        } catch (Exception e) {
            CrashReporter.report(e);
            return null;
        }
    }

    /**
     * Builds a String from a zero-terminated native wide string, one char per unit, reading at
     * most offset minus one units. With offset 4 and a longer string, the result is the first
     * three units. Each unit is cast straight to char, so surrogate pairs pass through unchanged.
     */
    public static String readWideString(SWIGTYPE_p_unsigned_short ptr, int offset) {
        if (ptr == null) {
            return null;
        }
        ng_wcharArray wcharArray = ng_wcharArray.frompointer(ptr);
        int curIndex = 0;
        int ch = wcharArray.getitem(curIndex);
        curIndex++;
        // offset is only a capacity hint here. The loop condition is what limits the length.
        StringBuffer strBuilder = new StringBuffer(offset);
        while (ch != 0 && curIndex < offset) {
            strBuilder.append((char) ch);
            ch = wcharArray.getitem(curIndex);
            curIndex++;
        }
        return strBuilder.toString();
    }

    /**
     * Subclass of the SWIG point array that lets convertToLatLngs pass the raw native address of a
     * point array to the engine.
     */
    public static class GeoPointArray extends RGGeoPoint_tArray {
        public GeoPointArray(long cPtr, boolean cMemoryOwn) {
            super(cPtr, cMemoryOwn);
        }

        /**
         * Returns the native address wrapped by obj, for native calls that take a plain pointer
         * value.
         */
        public static long getCPointer(RGGeoPoint_tArray obj) {
            return RGGeoPoint_tArray.getCPtr(obj);
        }

        /**
         * Creates an array of the given capacity through the SWIG base constructor.
         */
        public GeoPointArray(int capacity) {
            super(capacity);
        }
    }

    /**
     * The engine converts pntCount native points and appends them to points. The list is raw, so
     * the element type is whatever the native side adds.
     */
    public static void convertToLatLngs(RGGeoPoint_tArray pPoints, long pntCount, ArrayList points) {
        swig_hawiinav_didi.RG_RGGeoPoints2LatLngs(GeoPointArray.getCPointer(pPoints), pntCount, points);
    }

    /**
     * Fills the value of each RouteTagKey from the route's native tag list. A key with no matching
     * tag, or an empty key, keeps its current value. When the engine returns no tags, nothing
     * changes.
     */
    public synchronized void fillRouteTagValues(long routeId, List<RouteTagKey> tagKeys) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (CollectionsUtils.isEmpty(tagKeys)) {
            return;
        }
        try {
            int[] count = new int[1];
            RGRouteTag_t_pp routeTags = new RGRouteTag_t_pp();
            // The engine writes the tag count into count[0] and a pointer to its tag array into
            // routeTags. The array is read only through that pointer.
            swig_hawiinav_didi.RG_GetRouteTags(nativeHandle, BigInteger.valueOf(routeId), count, routeTags.cast());
            int cnt = count[0];
            if (cnt == 0) {
                return;
            }
            RGRouteTag_tArray tagArray = RGRouteTag_tArray.frompointer(routeTags.value());
            for (RouteTagKey tagKey : tagKeys) {
                if (TextUtils.isEmpty(tagKey.key)) {
                    continue;
                }
                // Stops at the first tag whose key is equal, so when a key appears twice in the
                // tag list, the earlier tag wins.
                for (int j = 0; j < cnt; j++) {
                    RGRouteTag_t tag = tagArray.getitem(j);
                    if (tag.getKey().equals(tagKey.key)) {
                        tagKey.value = tag.getValue();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    /**
     * The type comes back through a one-element out array. Any exception is reported and turned
     * into -1.
     */
    public synchronized int getRouteType(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] type = new int[1];
            swig_hawiinav_didi.RG_GetRouteType(nativeHandle, type);
            return type[0];
        } catch (Exception e) {
            CrashReporter.report(e);
            return -1;
        }
    }

    /**
     * Returns the position of the first tag whose key equals key, converted from the engine's lng
     * and lat by GeoUtils.fillLatLng. It returns null when there are no tags, no tag matches or
     * the lookup throws. getRouteData uses it for "tollPos" and "innerRoutePos".
     */
    public synchronized LatLng getRouteTagLatLng(long routeId, String key) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGRouteTag_t_pp routeTags = new RGRouteTag_t_pp();
            swig_hawiinav_didi.RG_GetRouteTags(nativeHandle, BigInteger.valueOf(routeId), count, routeTags.cast());
            int cnt = count[0];
            if (cnt == 0) {
                return null;
            }
            RGRouteTag_tArray tagArray = RGRouteTag_tArray.frompointer(routeTags.value());
            for (int j = 0; j < cnt; j++) {
                RGRouteTag_t tag = tagArray.getitem(j);
                if (tag.getKey().equals(key)) {
                    LatLng latLng = new LatLng(0, 0);
                    GeoUtils.fillLatLng(tag.getPos().getLng(), tag.getPos().getLat(), latLng);
                    return latLng;
                }
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        return null;
    }

    /**
     * The native call writes a long, and the cast keeps only its low 32 bits. There is no
     * try/catch, so native exceptions reach the caller. getRouteData divides this value by 60.
     */
    public synchronized int getEtaTime(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        long[] time = new long[1];
        swig_hawiinav_didi.RG_GetTrafficTime(nativeHandle, BigInteger.valueOf(routeId), time);
        return (int) time[0];
    }

    /**
     * True only if a tag named "charge" has the value "1". If a "charge" tag has another value,
     * the search continues with the remaining tags instead of stopping.
     */
    public synchronized boolean isChargeRoute(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGRouteTag_t_pp routeTags = new RGRouteTag_t_pp();
            swig_hawiinav_didi.RG_GetRouteTags(nativeHandle, BigInteger.valueOf(routeId), count, routeTags.cast());
            int cnt = count[0];
            if (cnt == 0) {
                return false;
            }
            RGRouteTag_tArray tagArray = RGRouteTag_tArray.frompointer(routeTags.value());
            for (int j = 0; j < cnt; j++) {
                RGRouteTag_t tag = tagArray.getitem(j);
                if (tag.getKey().equals("charge")) {
                    String value = tag.getValue();
                    if (value != null && "1".equals(value)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            CrashReporter.report(e);
            return false;
        }
    }

    /**
     * Maps the caller's flag to the engine's enum: 0 means AVOID_JAM_NOT_SHOW, 2 means
     * AVOID_JAM_USE_OLD, and every other value, including 1 and negative numbers, keeps
     * AVOID_JAM_USE_NEW.
     */
    public synchronized void setAvoidJamType(int flag) {
        MainThreadChecker.checkMainThread("nav_sdk");
        RGAvoidJamTypeEnum avoidJamType = RGAvoidJamTypeEnum.AVOID_JAM_USE_NEW;
        HWLog.debug("navi", "setAvoidJamType flag=" + flag);
        if (flag == 0) {
            avoidJamType = RGAvoidJamTypeEnum.AVOID_JAM_NOT_SHOW;
        } else if (flag == 2) {
            avoidJamType = RGAvoidJamTypeEnum.AVOID_JAM_USE_OLD;
        }
        swig_hawiinav_didi.RG_SetAvoidJamType(nativeHandle, avoidJamType);
    }

    /**
     * Packs the count followed by the index pairs.
     */
    public synchronized void packIndexPairs(int[] first, int[] second, int count) {
        // Runs only when a handle exists and both arrays are non-null. count must not be larger
        // than either array's length, or ArrayIndexOutOfBoundsException escapes. With count 2, the
        // order is count, first[0], second[0], first[1], second[1].
        if (nativeHandle != null && first != null && second != null) {
            ByteCodec codec = new ByteCodec();
            codec.append(ByteCodec.fromInt(count));
            for (int i = 0; i < count; i++) {
                codec.append(ByteCodec.fromInt(first[i]));
                codec.append(ByteCodec.fromInt(second[i]));
            }
            codec.build();
        }
    }

    /**
     * longValue keeps the low 64 bits of the engine's unsigned id, so an id above Long.MAX_VALUE
     * would come back as a negative long.
     */
    public synchronized long getCurRouteId() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_GetCurRouteId(nativeHandle).longValue();
    }

    public synchronized void switchVoicePkg(String voicePkg) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (nativeHandle == null) {
            return;
        }
        swig_hawiinav_didi.RG_SwitchVoicePkg(nativeHandle, voicePkg);
    }

    /**
     * Returns null when the route has no toasts at all. It returns "" when no toast has the
     * requested kind, when the matching toast's text is empty, or after an exception. Otherwise it
     * returns the matching text.
     */
    public synchronized String getToastText(long routeId, int toastKind) {
        MainThreadChecker.checkMainThread("nav_sdk");
        String toastText = "";
        try {
            int[] count = new int[1];
            RGToastInfo_t_pp tmpInfos = new RGToastInfo_t_pp();

            swig_hawiinav_didi.RG_GetToastInfos(nativeHandle, BigInteger.valueOf(routeId), count, tmpInfos.cast());

            int cnt = count[0];
            if (cnt == 0) {
                return null;
            }

            RGToastInfo_tArray infos = RGToastInfo_tArray.frompointer(tmpInfos.value());
            for (int i = 0; i < cnt; i++) {
                RGToastInfo_t info = infos.getitem(i);
                // toastKind is compared with the SWIG enum's numeric value, so callers pass the
                // engine's numbering, not a Java ordinal.
                if (info.getKind().swigValue() == toastKind) {
                    int[] tmpTxt = info.getText();
                    int size = tmpTxt.length;
                    if (size == 0){
                        return toastText;
                    }
                    StringBuffer sb = new StringBuffer(size);
                    // Each int becomes one char, which keeps its low 16 bits, and the first 0 ends
                    // the text. An array with no 0 is used in full.
                    for (int j = 0; j < size; j++) {
                        int val = tmpTxt[j];
                        if (val == 0) {
                            break;
                        }
                        sb.append((char) val);
                    }
                    toastText = sb.toString();
                    break;
                }
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        return toastText;
    }

    /**
     * Measures along the route between two points, each given by its type, percent and position.
     * The result goes into outl[0], which must exist. Without a handle the method writes -1 there
     * and makes no native call. The native call takes longitude before latitude.
     */
    public synchronized void distanceOfTwoRoutePoints(int lpointType, double percentLp, LatLng targetLp,
                                                      int rpointType,double percentRp,LatLng targetRp,int[] outl){
        MainThreadChecker.checkMainThread("nav_sdk");
        if(nativeHandle == null){
            outl[0] = -1;
        } else {
            swig_hawiinav_didi.RG_DistanceOfTwoRoutePoint_Wrap(nativeHandle,targetLp.longitude,targetLp.latitude, lpointType, percentLp,
                    targetRp.longitude, targetRp.latitude, rpointType,percentRp,outl);
        }
    }

    /**
     * Converts each native traffic line into a LineItem with its status, begin and end coordinate
     * indices, shape offsets, offset ratios and end positions. It returns null when there are no
     * lines or when conversion throws.
     */
    public synchronized List<LineItem> getTrafficLines(long routeId){
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGTrafficLine_t_pp lines=new RGTrafficLine_t_pp();
            swig_hawiinav_didi.RG_GetTrafficLines(nativeHandle, BigInteger.valueOf(routeId), count, lines.cast());
            int cnt = count[0];
            if (cnt == 0) {
                return null;
            }
            RGTrafficLine_tArray lineArray = RGTrafficLine_tArray.frompointer(lines.value());
            List<LineItem> lineList = new ArrayList<>();
            for (int i = 0; i < cnt; i++) {
                RGTrafficLine_t rgLine = lineArray.getitem(i);
                LineItem line = new LineItem();
                // lineType is always 1 here, and status and statusCode both get the same enum
                // value.
                line.lineType = 1;
                line.color = rgLine.getColor();
                line.status = rgLine.getStatus().swigValue();
                line.statusCode = rgLine.getStatus().swigValue();
                line.startIndex = rgLine.getTargetBeginPos().getCoorIdx();
                line.endIndex = rgLine.getTargetEndPos().getCoorIdx();
                line.beginShapeOffset = (int)rgLine.getTargetBeginPos().getShapeOffset();
                line.endShapeOffset = (int)rgLine.getTargetEndPos().getShapeOffset();

                line.beginRatio = rgLine.getBeginShapeOffRatio();
                line.endRatio = rgLine.getEndShapeOffRatio();

                GeoUtils.fillLatLng(rgLine.getTargetBeginPos().getGeoPoint().getLng(), rgLine.getTargetBeginPos().getGeoPoint().getLat(), line.startPoint);
                GeoUtils.fillLatLng(rgLine.getTargetEndPos().getGeoPoint().getLng(), rgLine.getTargetEndPos().getGeoPoint().getLat(), line.endPoint);
                lineList.add(line);
            }
            return lineList;
        }catch (Exception e){
            CrashReporter.report(e);
        }
        return null;
    }

    /**
     * Returns a flat list with three entries per traffic line: status, begin coordinate index, end
     * coordinate index. Two lines give six entries: s0, b0, e0, s1, b1, e1. It returns null when
     * there are no lines or on error. getRouteData stores this list as route.trafficIndexes.
     */
    public synchronized List<Integer> getTrafficLineStatusList(long routeId){
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGTrafficLine_t_pp lines=new RGTrafficLine_t_pp();
            swig_hawiinav_didi.RG_GetTrafficLines(nativeHandle, BigInteger.valueOf(routeId), count, lines.cast());
            int cnt = count[0];
            if (cnt == 0) {
                return null;
            }
            RGTrafficLine_tArray lineArray = RGTrafficLine_tArray.frompointer(lines.value());
            List<Integer> lineStatusList = new ArrayList<>();
            for (int i = 0; i < cnt; i++) {
                RGTrafficLine_t rgLine = lineArray.getitem(i);
                lineStatusList.add(rgLine.getStatus().swigValue());
                lineStatusList.add(rgLine.getTargetBeginPos().getCoorIdx());
                lineStatusList.add(rgLine.getTargetEndPos().getCoorIdx());
            }
            return lineStatusList;
        }catch (Exception e){
            CrashReporter.report(e);
        }
        return null;
    }

    /**
     * Any non-zero return code means no matched point, and null is returned. The struct is only
     * handed out after a zero return.
     */
    public synchronized RGGPSPoint_t getMatchedPoint(long routeId){
        MainThreadChecker.checkMainThread("nav_sdk");
        RGGPSPoint_t point = new RGGPSPoint_t();
        int ret = swig_hawiinav_didi.RG_GetMatchedPoint(nativeHandle, BigInteger.valueOf(routeId), point);
        if(ret  != 0){
            return null;
        }
        return  point;
    }

    /**
     * The input point is passed to native code as it is. The engine fills the new outPoint and
     * writes its render flag into IsNeedRenderOut.
     */
    public synchronized RouteGuidanceGPSPoint setGpsPointWrap(RouteGuidanceGPSPoint rgPoint, @NonNull int[] IsNeedRenderOut){
        MainThreadChecker.checkMainThread("nav_sdk");
        RouteGuidanceGPSPoint outPoint =new RouteGuidanceGPSPoint();
        swig_hawiinav_didi.RG_SetGPSPointWrap(nativeHandle, rgPoint, outPoint, IsNeedRenderOut);
        return outPoint;
    }

    /**
     * Gives the time of the first remaining-time entry, or -1 when there are none or the call
     * throws.
     */
    public synchronized long getFirstEtaTime(long routeId){
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGRemainTime_t_pp etas=new RGRemainTime_t_pp();
            swig_hawiinav_didi.RG_GetEtas(nativeHandle, BigInteger.valueOf(routeId), count, etas.cast());
            int cnt = count[0];
            if (cnt == 0) {
                return -1L;
            }
            RGRemainTime_tArray remainTimeArray = RGRemainTime_tArray.frompointer(etas.value());
            if(remainTimeArray != null && cnt > 0){
                return remainTimeArray.getitem(0).getTime();
            }
            return -1L;
        }catch (Exception e){
            CrashReporter.report(e);
            return -1L;
        }
    }

    public synchronized String getAiServerTts(){
        MainThreadChecker.checkMainThread("nav_sdk");
        ng_wchar_pp ptr = new ng_wchar_pp();
        swig_hawiinav_didi.RG_GetTtsToAiServer(nativeHandle, ptr.cast());
        // Reads at most RG_MAX_SIZE_TO_AI_SERVER minus one units, because readWideString stops one
        // unit short of its limit.
        return readWideString(ptr.value(), swig_hawiinav_didiConstants.RG_MAX_SIZE_TO_AI_SERVER);
    }

    /**
     * Fraction of the current large-map distance already covered. With total 200 and left 50, the
     * result is 1 - 50/200 = 0.75. A negative left is clamped to 0, which gives 1.0. A total of 0,
     * or a return code other than NG_RET_OK, leaves the result at -1.
     */
    public synchronized float getTurnDistancePercent(){
        MainThreadChecker.checkMainThread("nav_sdk");
        int[] total = {-1};
        int[] left = {-1};
        int ret = swig_hawiinav_didi.RG_GetActiveLargeMapDistances(nativeHandle, total, left);
        float percent = -1;
        if(ret == swig_hawiinav_didiConstants.NG_RET_OK){
            if(left[0] < 0){
                left[0] = 0;
            }
            if(total[0] != 0){
                percent = 1 - left[0] / (float) total[0];
            }
        }
        HWLog.info("getTurnDistancePercent", "total=" + total[0] + ",left=" + left[0]);
        return percent;
    }

    /**
     * Creates the engine once and configures it. A second call while a handle exists does nothing,
     * so a different config only takes effect after destroy. Each setter after RG_Create needs the
     * handle that call returns.
     */
    public synchronized void initEngine(EngineConfig config, String dir, String briefVoiceInfo) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (nativeHandle != null) {
            return;
        }
        // Native logging is configured before RG_Create, so the engine's own creation already uses
        // the Java log level and directory.
        swig_hawiinav_didi.LogJavaConfig(HWLog.getLogLevel(), HWLog.getLogDir());
        HWLog.info(LOG_TAG, "initEngine jniLogLevel=" + HWLog.getLogLevel()
                + ", isDolphin=" + config.isDolphin());
        RGCreatPara_t initPara = new RGCreatPara_t();
        initPara.setOrder_id(config.getOrderId());
        initPara.setForce_yaw(config.isForceYaw());
        initPara.setUserNGInfoDir(dir);
        initPara.setSzVoicePkgPath(config.getVoicePkgPath());
        initPara.setMulti_yaw(config.isMultiYaw());
        initPara.setOrder_stage(config.getOrderStage());
        nativeHandle = swig_hawiinav_didi.RG_Create(initPara);
        swig_hawiinav_didi.RG_SetCameraDisplayStyle(nativeHandle, RGCameraDisplayStyle.Camera_Display_Style_New);
        swig_hawiinav_didi.RG_SetPageType(nativeHandle, RGPageTypeEnum.swigToEnum(config.getPageType().ordinal()));

        // Accident display needs three things: the remote switch open, an accident option present
        // in config, and that option enabled. The second argument, automatic window display, comes
        // from the remote switch alone.
        swig_hawiinav_didi.RG_SetTrafficAccidentOption(nativeHandle,
                BlockAccidentApolloManager.isApolloOpen() && config.getAccidentOption() != null && config.getAccidentOption().isEnabled(),
                BlockAccidentApolloManager.isWindowAutoShow());
        RGAccidentConfig_t accidentConfig = new RGAccidentConfig_t();
        accidentConfig.setSingleBubbleShowDistance(BlockAccidentApolloManager.getsAccidentDistanceThreshold());
        accidentConfig.setFusionBubbleShowDistance(BlockAccidentApolloManager.getsFusionDistanceThreshold());
        accidentConfig.setDialogShowDistance(BlockAccidentApolloManager.getsDialogDistanceThreshold());
        accidentConfig.setIsAutoShowJamDialog(BlockAccidentApolloManager.isTrafficWindowAutoShow());
        accidentConfig.setJamDialogImgPreloadDistance(BlockAccidentApolloManager.getsTrafficBubbleDistance());
        accidentConfig.setJamDialogShowDistance(BlockAccidentApolloManager.getsTrafficWindowAutoShowDistance());
        // The radar is always turned on with a fixed show distance, whatever the config says.
        accidentConfig.setShowRadar(true);
        accidentConfig.setShowRadarDistance(5000);

        swig_hawiinav_didi.RG_SetTrafficAccidentConfig(nativeHandle, accidentConfig);

        RGNaviCommonParams_t commonParams = new RGNaviCommonParams_t();
        // The trip id is read from OmegaTracker's static params when the engine is created. A
        // later change there does not reach the engine unless RG_SetCommonParams is called again.
        commonParams.setTrip_id(OmegaTracker.Params.tripId);
        swig_hawiinav_didi.RG_SetCommonParams(nativeHandle, commonParams);
        RGFunctionControlParams_t param = new RGFunctionControlParams_t();
        // Turns on the jam bubble move function on every engine this method creates.
        param.setType(RGFunctionConfigTypeEnum_t.CONFIG_TYPE_JAM_BUBBLE_MOVE);
        param.setOpen(true);
        swig_hawiinav_didi.RG_SetFunctionControlParams(nativeHandle, param);
        // The voice mode int is mapped through swigToEnum, so it must be one of the engine's
        // RGVoicePlayModeEnum values.
        swig_hawiinav_didi.RG_SetBriefVoiceInfo(nativeHandle, RGVoicePlayModeEnum.swigToEnum(config.getVoiceMode()), briefVoiceInfo);
    }

    /**
     * Sends one block of serialized route data. bw must not be null, since the logging line reads
     * its length before the try. The call passes both bw.length and dataLength. isFullData and end
     * are forwarded to the engine unchanged.
     */
    public synchronized void addNewRouteData(byte[] bw, int dataLength, int isFullData, int end) {
        MainThreadChecker.checkMainThread("nav_sdk");
        HWLog.debug("morgan", "RouteGuidanceJniWrapper-RG_AddNewRouteData");
        HWLog.info("hw", "jni RG_AddNewRouteData,data size :" + bw.length);
        try {
            swig_hawiinav_didi.RG_AddNewRouteData(nativeHandle, bw, bw.length, dataLength, isFullData, end);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }
    /**
     * Sends a route that has already been parsed, through its parser's native handle. A null route
     * is ignored, and exceptions are reported instead of being thrown.
     */
    public synchronized void addNewRouteDataV2(Route route, int end){
        MainThreadChecker.checkMainThread("nav_sdk");
        if(route != null) {
            HWLog.info("hw", "jni RG_AddNewRouteDataV2 route = " + route.getRouteId());
            try {
                RouteParser parser = route.getCallback();
                swig_hawiinav_didi.RG_AddNewRouteDataV2(nativeHandle, parser.getHandle(), end);
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }
    }
    public synchronized void notifyAppAction(RGAppActionType action){
        MainThreadChecker.checkMainThread("nav_sdk");
        swig_hawiinav_didi.RG_NotifyAppAction(nativeHandle, action);
    }

    public synchronized RouteGuidanceGPSPoint convertGpsPoint(RouteGuidanceGPSPoint rgpoint){
        MainThreadChecker.checkMainThread("nav_sdk");
        rgpoint.toRGGpsPoint();
        return RouteGuidanceGPSPoint.fromRGGPSPoint(new RGGPSPoint_t());
    }
    /**
     * 获取tunnel的geopoints
     */
    public synchronized GeoPoint[] getTunnelGeoPoints(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        // The array has exactly count[0] slots, so an empty result gives an empty array, not null.
        // Coordinates are truncated to int. Each GeoPoint gets its end flag as a short and the
        // tunnel's default speed. There is no handle check.
        int[] count = new int[1];
        TunnelGeoInfo_t_pp tunnelInfo = new TunnelGeoInfo_t_pp();
        swig_hawiinav_didi.RG_GetTunnelGeoPoints(nativeHandle, BigInteger.valueOf(routeId), count, tunnelInfo.cast());
        TunnelGeoInfo_tArray infoArray = TunnelGeoInfo_tArray.frompointer(tunnelInfo.value());
        GeoPoint[] result = new GeoPoint[count[0]];
        for (int i = 0; i < count[0]; i++) {
            TunnelGeoInfo_t infoT = infoArray.getitem(i);
            GeoPoint info = new GeoPoint(
                    (int) infoT.getGeoPoint().getLng(),
                    (int) infoT.getGeoPoint().getLat(),
                    infoT.getCoor_index());
            info.setFlag((short) infoT.getEnd());
            info.setTunnelLimitSpeed(infoT.getDefaultSpeed());
            result[i] = info;
        }
        return result;
    }

    /**
     * Builds a DriverYawReason only when the engine sets hasReason to 1. Its toast and extra
     * strings are decoded as code points up to their size limits. Otherwise, and on error, it
     * returns null.
     */
    public synchronized DriverYawReason getDriverYawReason(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            RGDriverYawReasonInfo_t info = new RGDriverYawReasonInfo_t();
            swig_hawiinav_didi.RG_GetDriverYawReason(nativeHandle, BigInteger.valueOf(routeId), info);
            if (info.getHasReason() == 1) {
                DriverYawReason r = new DriverYawReason();
                r.setToastText(readIntArrayString(info.getToastText(), swig_hawiinav_didiConstants.RG_MAX_YAW_REASON_TOAST_SIZE));
                r.setExtraData(readIntArrayString(info.getExtraData(), swig_hawiinav_didiConstants.RG_MAX_YAW_REASON_EXTRA_SIZE));
                return r;
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        return null;
    }

    public synchronized void setSystemTimeValid(boolean valid) {
        MainThreadChecker.checkMainThread("nav_sdk");
        swig_hawiinav_didi.RG_SetSystemTimeValid(nativeHandle, valid);
    }

    /**
     * Whether the car is in an interaction (a manoeuvre ahead on the given path), its kind, and
     * the distance that the best view should show.
     */
    public static class InteractionInfo {
        public boolean isInteract;
        public int interactionType;
        public int bestVisionDist;
    }

    /**
     * The distance to the next turn.
     */
    public static class TurnInfo {
        public int nextTurnDist;
    }

    /**
     * One marked stretch of a route: the coordinate index and position of both ends, tagged with
     * the route it came from.
     */
    public static class MarkerSection {
        public long routeId;
        public int beginCoorIndex;
        public int endCoorIndex;
        public LatLng beginPoint;
        public LatLng endPoint;
    }

    /**
     * Converts each native marker section into a MarkerSection that carries routeId and both ends.
     * It returns null when there are none or on error. new BigInteger(String.valueOf(routeId))
     * gives the same value as BigInteger.valueOf.
     */
    public synchronized List<RouteGuidanceJniWrapper.MarkerSection> getMarkerSections(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGMarkerSection_t_pp markers = new RGMarkerSection_t_pp();
            swig_hawiinav_didi.RG_GetMarkerSections(nativeHandle, new BigInteger(String.valueOf(routeId)), count, markers.cast());
            int cnt = count[0];
            if (cnt == 0) {
                return null;
            }
            List<RouteGuidanceJniWrapper.MarkerSection> markerSections = new ArrayList<>();
            RGMarkerSection_tArray markersArray = RGMarkerSection_tArray.frompointer(markers.value());
            for (int i = 0; i < cnt; i++) {
                RGMarkerSection_t markerSectionInfo = markersArray.getitem(i);
                RGMapRoutePoint_t beginPos = markerSectionInfo.getBeginPos();
                RGMapRoutePoint_t endPos = markerSectionInfo.getEndPos();
                RGGeoPoint_t beginGeoPoint = beginPos.getGeoPoint();
                LatLng beginPoint = new LatLng(0, 0);
                GeoUtils.fillLatLng(beginGeoPoint.getLng(), beginGeoPoint.getLat(), beginPoint);
                RGGeoPoint_t endGeoPoint = endPos.getGeoPoint();
                LatLng endPoint = new LatLng(0, 0);
                GeoUtils.fillLatLng(endGeoPoint.getLng(), endGeoPoint.getLat(), endPoint);
                MarkerSection markerSection = new RouteGuidanceJniWrapper.MarkerSection();
                markerSection.routeId = routeId;
                markerSection.beginCoorIndex = beginPos.getCoorIdx();
                markerSection.endCoorIndex = endPos.getCoorIdx();
                markerSection.beginPoint = beginPoint;
                markerSection.endPoint = endPoint;
                markerSections.add(markerSection);
            }
            return markerSections;
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        return null;
    }

    /**
     * A static native call that does not use the handle, so it can run before initEngine.
     */
    public synchronized int updateApolloPara(){
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_UpdateApolloPara();
    }

    public synchronized int clearTrafficIconPoints(long routeId){
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_ClearTrafficIconPoints(nativeHandle, BigInteger.valueOf(routeId));
    }

    /**
     * Returns one MJOLinkInfo per non-null native link model and records the original link ids in
     * mjoLinkIds. It returns null without a handle or when the engine reports no links.
     */
    public synchronized ArrayList<DidiMapExt.MJOLinkInfo> getMjoLinkInfos(BigInteger hintId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (nativeHandle == null) {
            return null;
        }
        ArrayList<DidiMapExt.MJOLinkInfo> mjoLinkInfos = new ArrayList<>();
        RGMJOLinkModel_t_pp allMjoInfo = new RGMJOLinkModel_t_pp();
        int[] mjoLinkLen = new int[1];
        swig_hawiinav_didi.RG_GetMjoLinkData(nativeHandle, hintId, mjoLinkLen, allMjoInfo.cast());
        RGMJOLinkModel_tArray rgMjoLinkModelTArray = RGMJOLinkModel_tArray.frompointer(allMjoInfo.value());
        int len = mjoLinkLen[0];
        // mjoLinkIds is replaced only on this branch. A null entry leaves its slot null in
        // mjoLinkIds and adds nothing to the list, so list positions line up with mjoLinkIds
        // positions only while no entry is null.
        if (len != 0 && rgMjoLinkModelTArray != null) {
            mjoLinkIds = new String[len];
            for (int i = 0; i < len; i++) {
                RGMJOLinkModel_t rgMjoLinkModelT = rgMjoLinkModelTArray.getitem(i);
                if (rgMjoLinkModelT == null) {
                    continue;
                }
                long linkId = rgMjoLinkModelT.getLinkId().longValue();
                int direction = rgMjoLinkModelT.getDirection();
                double linkDistance = rgMjoLinkModelT.getLinkDistance();
                DidiMapExt.MJOLinkInfo arrowInfo = new DidiMapExt.MJOLinkInfo(linkId, direction, linkDistance);
                // The id is stored as the decimal text of the engine's unsigned value, which is
                // the form indexOfMjoLinkId compares against.
                String originalLinkId = rgMjoLinkModelT.getOriginalinkId().toString();
                mjoLinkIds[i] = originalLinkId;
                mjoLinkInfos.add(arrowInfo);
            }
        } else {
            return null;
        }

        return mjoLinkInfos;
    }

    /**
     * Both the Java flag and the engine setting change only while a handle exists. Calls before
     * initEngine are ignored.
     */
    public synchronized void setMjoEnable(boolean enable) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (nativeHandle != null) {
            mjoEnable = enable;
            swig_hawiinav_didi.RG_SetMjoEnable(nativeHandle, enable);
        }
    }

    /**
     * Returns the shared array itself, not a copy. A later getMjoLinkInfos call replaces it with a
     * new array.
     */
    public String[] getMjoLinkIds() {
        return mjoLinkIds;
    }

    /**
     * Linear search that skips null slots. It returns -1 when nothing matches or no ids have been
     * loaded.
     */
    public synchronized int indexOfMjoLinkId(String linkId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (mjoLinkIds == null) {
            return -1;
        }
        for (int i = 0; i < mjoLinkIds.length; i++) {
            if (mjoLinkIds[i] != null && mjoLinkIds[i].equals(linkId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns true only when the engine reports an MJO event for hintId and mjoEnable is true. It
     * returns false without a handle.
     */
    public synchronized boolean hasMjoEvent(BigInteger hintId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (nativeHandle == null) {
            return false;
        }
        boolean[] out = new boolean[1];
        swig_hawiinav_didi.RG_IsHaveMJOEvent(nativeHandle, hintId, out);
        boolean haveMjoEvent = out[0];
        HWLog.info("JniWrapperMJO", "hasMJOEvent:" + haveMjoEvent + ",mjoEnable:" + mjoEnable);
        return haveMjoEvent && mjoEnable;
    }

   public synchronized void closeCurrentMjo() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (nativeHandle != null) {
            swig_hawiinav_didi.RG_CloseCurrentMjo(nativeHandle);
        }
   }

    /**
     * Only NG_RET_FAIL turns into null. Any other return code still returns the struct as the
     * engine left it.
     */
    public synchronized LinkBrief_t getCurrentLinkBrief() {
        MainThreadChecker.checkMainThread("nav_sdk");
        LinkBrief_t linkBrief = new LinkBrief_t();
        int ret = swig_hawiinav_didi.RG_GetCurrentLinkBrief(nativeHandle, linkBrief);
        if (ret == swig_hawiinav_didiConstants.NG_RET_FAIL) {
            return null;
        }
        return linkBrief;
    }

    /**
     * Sends only remaining-time lists for several routes in one native call. Nothing is sent
     * without a handle or when the list is null or empty.
     */
    public synchronized void updateOnlyEtas(List<TrafficEtas.RouteEtas> routeEtasList) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (nativeHandle == null || routeEtasList == null || routeEtasList.size() <= 0) {
            return;
        }

        RGTrafficEtasInfo_tArray infoArray = new RGTrafficEtasInfo_tArray(routeEtasList.size());
        int i = 0;
        for (TrafficEtas.RouteEtas etaInfo : routeEtasList) {
            RGTrafficEtasInfo_t info = new RGTrafficEtasInfo_t();
            info.setRouteId(BigInteger.valueOf(etaInfo.routeId));
            info.setRemainTimeCnt(etaInfo.etas.size());
            // Each route gets a fixed array of RG_MAX_SEGEMENT_ETAS ints. Etas beyond that cap are
            // dropped, and unused slots stay 0.
            int[] etas = new int[swig_hawiinav_didiConstants.RG_MAX_SEGEMENT_ETAS];
            int etaSize = etaInfo.etas.size();
            if (etaSize > swig_hawiinav_didiConstants.RG_MAX_SEGEMENT_ETAS) {
                etaSize = swig_hawiinav_didiConstants.RG_MAX_SEGEMENT_ETAS;
            }
            for (int j = 0; j < etaSize; j++) {
                etas[j] = etaInfo.etas.get(j);
            }
            info.setRemainTimes(etas);
            infoArray.setitem(i++, info);
        }
        // The count passed equals the number of slots filled above, one per list element.
        swig_hawiinav_didi.RG_UpdateOnlyEtas(nativeHandle, routeEtasList.size(), infoArray.cast());
    }

    /**
     * Replaces the traffic etas of one route, using the array length as the count. Nothing is sent
     * without a handle or with a null array.
     */
    public synchronized void updateTrafficEtas(long routeId, int[] etas) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (nativeHandle != null && etas != null) {
            swig_hawiinav_didi.RG_UpdateTrafficEtas(nativeHandle, BigInteger.valueOf(routeId), etas.length, etas);
        }
    }


    /**
     * Loads route data from compressed bytes and returns the engine's code. It returns 0 without a
     * handle, with null compressed data, or when a runtime exception is reported.
     */
    public synchronized int setRGData(byte[] origin_content, byte[] compress_content, long timeStamp, int originLen, boolean isOtherSrvData, long version, RouteGuidanceGPSPoint startPoint, boolean multiYaw) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            if (nativeHandle == null || compress_content == null) {
                return 0;
            }
            RGGPSPoint_t startGPSPoint = (startPoint == null ? null : startPoint.toRGGpsPoint());
            // The timestamp is divided by 1000 before the int cast, so 1500 becomes 1. A null
            // startPoint is passed on as null.
            return swig_hawiinav_didi.RG_SetRgData(nativeHandle, compress_content,
                    compress_content.length,
                    (int) (timeStamp / 1000),
                    originLen,
                    isOtherSrvData,
                    BigInteger.valueOf(version),
                    startGPSPoint,
                    multiYaw);
        } catch (RuntimeException e) {
            CrashReporter.report(e);
            return 0;
        }
    }

    /**
     * Loads a parsed route through its parser's native handle. It returns 0 without a handle,
     * route or parser, or after a runtime exception.
     */
    public synchronized int setRGDataV2(Route route, boolean isOtherSrvData, RouteGuidanceGPSPoint startPoint, boolean multiYaw) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            if (nativeHandle != null && route != null) {
                RouteParser parser = route.getCallback();
                if (parser != null) {
                    RGGPSPoint_t startGPSPoint = (startPoint == null ? null : startPoint.toRGGpsPoint());
                    // A null parser handle is only logged; it is still passed to the engine.
                    if (parser.getHandle() == null) {
                        HWLog.info("setNavDataV2", "routeParser.getHandle() == null");
                    }
                    // The route id string is parsed with Long.valueOf. A non-numeric id throws
                    // NumberFormatException, which the catch reports, and the method returns 0.
                    return swig_hawiinav_didi.RG_SetRgDataV2(nativeHandle, parser.getHandle(), isOtherSrvData,
                            BigInteger.valueOf(Long.valueOf(route.getRouteId())), startGPSPoint, multiYaw);
                }
            }
        } catch (RuntimeException e) {
            CrashReporter.report(e);
        }
        return 0;
    }

    /**
     * Works like setRGDataV2 but asks the engine to append the data. There is no try/catch here,
     * so a bad route id or a native exception reaches the caller. It returns 0 when the handle,
     * route or parser is missing.
     */
    public synchronized int tryAppendRouteDataV2(Route route, boolean isOtherSrvData, RouteGuidanceGPSPoint startPoint, boolean multiYaw) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (nativeHandle != null && route != null) {
            RouteParser parser = route.getCallback();
            if (parser != null) {
                RGGPSPoint_t startGPSPoint = (startPoint == null ? null : startPoint.toRGGpsPoint());
                return swig_hawiinav_didi.RG_TryAppendBigProtobufDataV2(nativeHandle, parser.getHandle(), isOtherSrvData,
                        BigInteger.valueOf(Long.valueOf(route.getRouteId())), startGPSPoint, multiYaw);
            }
        }
        return 0;
    }

    /**
     * Both arrays are output parameters that the engine fills with tunnel distances.
     */
    public synchronized void getTunnelDist(@NonNull int[] tunnelDists, @NonNull int[] tunnelIconDist) {
        MainThreadChecker.checkMainThread("nav_sdk");
        swig_hawiinav_didi.RG_GetTunnelDist(nativeHandle, tunnelDists, tunnelIconDist);
    }

    /**
     * Filled by getCodeSection: the route's code section ends, as coordinate indices and
     * positions, with its code and name.
     */
    public static class CodeSectionInfo {
        public long routeId;
        public int beginCoorIndex;
        public int endCoorIndex;
        public int code;
        public LatLng beginPoint;
        public LatLng endPoint;
        public String codeName;
    }

    /**
     * Passes type on only when it lies within the engine's select-route enum range. For example, a
     * type above RG_SELECT_ROUTE_TYPE_AVOIDJAM_CANCLE returns false without any native call.
     * Otherwise it returns true only on NG_RET_OK.
     */
    public synchronized boolean chooseRoute(long routeId, int type){
        MainThreadChecker.checkMainThread("nav_sdk");
        HWLog.info("hw", "jni RG_ChooseRoute,routeID :" + routeId + "chooseType=" + type);
        int maxEnum = RGSelectRouteTypeEnum.RG_SELECT_ROUTE_TYPE_AVOIDJAM_CANCLE.swigValue();
        int minEnum = RGSelectRouteTypeEnum.RG_SELECT_ROUTE_TYPE_NONE.swigValue();
        if ((type <= maxEnum) && (type >= minEnum)) {
            RGSelectRouteTypeEnum selectType = RGSelectRouteTypeEnum.swigToEnum(type);
            int ret = swig_hawiinav_didi.RG_ExclusiveSelectRoute(nativeHandle, new BigInteger(String.valueOf(routeId)), selectType);
            return (swig_hawiinav_didiConstants.NG_RET_OK == ret) ? true : false ;
        }
        return false;
    }

    public synchronized boolean nonExclusiveSelectRoute(long routeId,int type){
        MainThreadChecker.checkMainThread("nav_sdk");
        HWLog.info("hw", "jni RG_MultiChooseRoute,routeID :" + routeId);
        // Unlike chooseRoute, there is no range check here. swigToEnum rejects a value outside the
        // enum before the native call is made.
        RGSelectRouteTypeEnum selectType = RGSelectRouteTypeEnum.swigToEnum(type);
        int ret = swig_hawiinav_didi.RG_NonExclusiveSelectRoute(nativeHandle,new BigInteger(String.valueOf(routeId)),selectType);
        return swig_hawiinav_didiConstants.NG_RET_OK == ret ;
    }

    /**
     * Same measurement as distanceOfTwoRoutePoints, but the left point's type and percent are
     * fixed at 0. Without a handle, outl[0] is set to -1.
     */
    public synchronized void getDistanceOfTwoPoints(LatLng lTarget, LatLng rTarget, int status, double shapeOfLp, int[] outl) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (nativeHandle == null) {
            outl[0] = -1;
        } else {
            swig_hawiinav_didi.RG_DistanceOfTwoRoutePoint_Wrap(nativeHandle, lTarget.longitude, lTarget.latitude, 0, 0d,
                    rTarget.longitude, rTarget.latitude, status, shapeOfLp, outl);
        }
    }

    /**
     * Registers the callback object with the engine. It does nothing before initEngine, so it must
     * be called after the handle exists.
     */
    public synchronized void setCallback(RouteGuideCallback callback) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if(nativeHandle == null){
            return;
        }
        swig_hawiinav_didi.rg_api_setcallback(nativeHandle, callback);
    }

    public synchronized void setReadyToAddRouteCallback(boolean bIgnoreSimReroute) {
        MainThreadChecker.checkMainThread("nav_sdk");
        swig_hawiinav_didi.rg_api_SetReadyToAddRouteCallback(nativeHandle, bIgnoreSimReroute);
    }

    /**
     * Returns true only when the engine returns 0. It returns false without a handle.
     */
    public synchronized boolean setDayNightMode(boolean isNight) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if(nativeHandle == null){
            return false;
        }
        int ret;
        if(isNight) {
            ret = swig_hawiinav_didi.RG_SetDayNightMode(nativeHandle, RGZoneDayNightMode.RGZone_Night_Mode);
        }else {
            ret = swig_hawiinav_didi.RG_SetDayNightMode(nativeHandle, RGZoneDayNightMode.RGZone_Day_Mode);
        }
        return  ret == 0 ? true : false;
    }

    /**
     * Static native calls with no handle; the method always returns 0.
     */
    public synchronized int simTickCountIncrease(){
        MainThreadChecker.checkMainThread("nav_sdk");
        swig_hawiinav_didi.rg_api_SimTickCountIncrease();
        return 0;
    }

    public synchronized int setSimTickCountCallback(boolean bStartZeroOrOne){
        MainThreadChecker.checkMainThread("nav_sdk");
        swig_hawiinav_didi.rg_api_SetSimTickCountCallback(bStartZeroOrOne);
        return 0;
    }

    /**
     * Returns the engine's code, or 1 without a handle.
     */
    public synchronized int passViaPoint() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if(nativeHandle != null) {
            return swig_hawiinav_didi.RG_PassViaPoint(nativeHandle);
        }else
            return 1;
    }

    /**
     * 0 selects automatic via-point passing and any other value selects manual. The method always
     * returns 1, whether or not a handle exists.
     */
    public synchronized int setVpMode(int mode) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if(nativeHandle != null) {
            if(mode == 0) {
                swig_hawiinav_didi.RG_SetVPMode(nativeHandle, VPMode_t.AutoPassViaPointMode);
            } else {
                swig_hawiinav_didi.RG_SetVPMode(nativeHandle, VPMode_t.ManualPassViaPointMode);
            }
        }
        return 1;
    }

    /**
     * These two setters call static native functions without the handle, so they apply at engine
     * level.
     */
    public synchronized void setVpAccLimit(int limit){
        MainThreadChecker.checkMainThread("nav_sdk");
        HWLog.info("hw", "jni RG_SetVpAccLimit,acc :" + limit);
        swig_hawiinav_didi.RG_SetVpAccLimit(limit);
    }

    public synchronized void setVpOutWayDis(int dis){
        MainThreadChecker.checkMainThread("nav_sdk");
        HWLog.info("hw", "jni RG_SetVpOutWayDis,dis :" + dis);
        swig_hawiinav_didi.RG_SetVpOutWayDis(dis);
    }

    public synchronized void ignoreRawBytes(byte[] rawBytes) {}

    /**
     * Converts both LatLngs to GeoPoint2 and then to native points through toGeoPoint, and asks
     * the engine for the distance between them. No handle is involved.
     */
    public int getDistanceBetweenPoints(LatLng p1, LatLng p2) {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_DistanceBetweenPoints(toGeoPoint(GeoUtils.toGeoPoint2(p1)), toGeoPoint(GeoUtils.toGeoPoint2(p2)));
    }

    /**
     * Reads the previous matched intersection item. Unlike getNextIntersection, it does not check
     * the item's kind, and it fills only the IntersectionInfo fields. It returns null without a
     * handle, on a non-OK code, or on error.
     */
    public synchronized IntersectionInfo getPreviousIntersection() {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            if (nativeHandle == null) {
                return null;
            }
            RGDIInfo_t diInfo = new RGDIInfo_t();
            int ret = swig_hawiinav_didi.RG_GetPreviousMatchedDisplayIntersectionItem(nativeHandle, diInfo);
            if (ret != swig_hawiinav_didiConstants.NG_RET_OK) {
                return null;
            }
            IntersectionInfo guidInfo = new IntersectionInfo();
            RGDIIntersection_t t = diInfo.getInfoDIIntersection();
            // The engine's intersection value is narrowed to int by the cast.
            guidInfo.intersection = (int) t.getIntersection();
            guidInfo.newIntersections = t.getNewIntersections();

            guidInfo.nextIntersection = t.getNextIntersection();
            guidInfo.nextRoadName = readIntArrayString(t.getNextSegOutRoadName(), swig_hawiinav_didiConstants.RG_MAX_SIZE_ROUTE_NAME);

            RGMapRoutePoint_t p = t.getTargetPos();
            guidInfo.targetCoorIndex = p.getCoorIdx();
            guidInfo.targetShapeOffset = p.getShapeOffset();
            RGGeoPoint_t point = p.getGeoPoint();
            GeoUtils.fillLatLng(point.getLng(), point.getLat(), guidInfo.targetPoint);

            guidInfo.outRoadName = readIntArrayString(t.getOutRoadName(), swig_hawiinav_didiConstants.RG_MAX_SIZE_ROUTE_NAME);

            guidInfo.distanceToTarget = diInfo.getDistanceOfVehicleToTarget();

            guidInfo.actionLength = (int) t.getActionLength();
            guidInfo.maxActionLength = t.getMaxActionLength();

            guidInfo.connectLength = t.getConnectLength();
            return guidInfo;

        } catch (Exception e) {
            CrashReporter.report(e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the next matched item only when the engine reports NG_RET_OK and the item is an
     * intersection. Otherwise it returns null.
     */
    public synchronized GuidInfo getNextIntersection() {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            if (nativeHandle == null) {
                return null;
            }
            RGDIInfo_t diInfo = new RGDIInfo_t();
            int ret = swig_hawiinav_didi.RG_GetNextMatchedDisplayIntersectionItem(nativeHandle, diInfo);
            if (ret != swig_hawiinav_didiConstants.NG_RET_OK) {
                return null;
            }
            if (diInfo.getInfoKind() != RGDIKindEnum.RGDIKind_Intersection) {
                return null;
            }
            GuidInfo guidInfo = new GuidInfo();
            RGDIIntersection_t intersection = diInfo.getInfoDIIntersection();
            guidInfo.intersection = (int) intersection.getIntersection();
            guidInfo.nextIntersection = intersection.getNextIntersection();
            guidInfo.nextRoadName = readIntArrayString(intersection.getNextSegOutRoadName(), swig_hawiinav_didiConstants.RG_MAX_SIZE_ROUTE_NAME);

            guidInfo.targetCoorIndex = intersection.getTargetPos().getCoorIdx();
            guidInfo.targetShapeOffset = intersection.getTargetPos().getShapeOffset();
            RGGeoPoint_t point = intersection.getTargetPos().getGeoPoint();
            GeoUtils.fillLatLng(point.getLng(), point.getLat(), guidInfo.targetPoint);

            // End fields come from the item's timing check, which holds the route position where
            // this guidance ends.
            RGMapRoutePoint_t stopPosPoint = diInfo.getCheckTiming().getEndPosOfRoute();
            guidInfo.endCoorIndex = stopPosPoint.getCoorIdx();
            guidInfo.endShapeOffset = stopPosPoint.getShapeOffset();
            GeoUtils.fillLatLng(stopPosPoint.getGeoPoint().getLng(), stopPosPoint.getGeoPoint().getLat(), guidInfo.endLatLng);

            guidInfo.outRoadName = readIntArrayString(intersection.getOutRoadName(), swig_hawiinav_didiConstants.RG_MAX_SIZE_ROUTE_NAME);

            guidInfo.distanceToTarget = diInfo.getDistanceOfVehicleToTarget();

            guidInfo.actionLength = (int) intersection.getActionLength();
            guidInfo.maxActionLength = intersection.getMaxActionLength();

            guidInfo.connectLength = intersection.getConnectLength();

            // Destination distance and time come from a separate query. When the last destination
            // item is not a destination, destDistance and timeToTarget keep their default of 0.
            RGDIInfo_t destinationInfo = new RGDIInfo_t();
            swig_hawiinav_didi.RG_GetLastMatchedDisplayDestinationItem(nativeHandle, destinationInfo);
            if (destinationInfo.getInfoKind() != RGDIKindEnum.RGDIKind_Destination) {
                return guidInfo;
            }
            guidInfo.destDistance = destinationInfo.getDistanceOfVehicleToTarget();
            guidInfo.timeToTarget = destinationInfo.getTimeOfVehicleToTarget();
            return guidInfo;
        } catch (Exception e) {
            CrashReporter.report(e);
            return null;
        }
    }

    /**
     * Builds the most complete guidance snapshot: intersection, end position, any new target, jam
     * state, destination, the first active lane and all active hint types. It returns null when
     * there is no handle, the item is not an intersection, or something throws.
     */
    public synchronized GuidInfo getLastMatchedGuidanceInfo() {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            if (nativeHandle == null) {
                return null;
            }
            RGDIInfo_t diInfo = new RGDIInfo_t();
            // The return code is ignored; the kind check below decides whether the item is usable.
            swig_hawiinav_didi.RG_GetLastMatchedDisplayIntersectionItem(nativeHandle, diInfo);
            if (diInfo.getInfoKind() != RGDIKindEnum.RGDIKind_Intersection) {
                return null;
            }
            GuidInfo guidInfo = new GuidInfo();
            RGDIIntersection_t intersection = diInfo.getInfoDIIntersection();
            guidInfo.intersection = (int) intersection.getIntersection();
            guidInfo.newIntersections = intersection.getNewIntersections();

            guidInfo.nextIntersection = intersection.getNextIntersection();
            guidInfo.nextRoadName = readIntArrayString(intersection.getNextSegOutRoadName(), swig_hawiinav_didiConstants.RG_MAX_SIZE_ROUTE_NAME);

            RGMapRoutePoint_t targetPos = intersection.getTargetPos();
            guidInfo.targetCoorIndex = targetPos.getCoorIdx();
            guidInfo.targetShapeOffset = targetPos.getShapeOffset();
            RGGeoPoint_t point = targetPos.getGeoPoint();
            GeoUtils.fillLatLng(point.getLng(), point.getLat(), guidInfo.targetPoint);

            RGMapRoutePoint_t stopPosPoint = diInfo.getCheckTiming().getEndPosOfRoute();
            guidInfo.endCoorIndex = stopPosPoint.getCoorIdx();
            guidInfo.endShapeOffset = stopPosPoint.getShapeOffset();
            GeoUtils.fillLatLng(stopPosPoint.getGeoPoint().getLng(), stopPosPoint.getGeoPoint().getLat(), guidInfo.endLatLng);

            // New-target fields are filled only when the engine created a new target. Otherwise
            // newTargetCreated stays false and they keep their defaults.
            if (intersection.getIsCreateNewTarget()) {
                guidInfo.newTargetCreated = true;
                RGMapRoutePoint_t newPoint = intersection.getNewTargetPos();
                guidInfo.newTargetCoorIndex = newPoint.getCoorIdx();
                guidInfo.newTargetShapeOffset = newPoint.getShapeOffset();
                guidInfo.newTargetOffsetRate = intersection.getNewTargetOffsetRate();
                RGGeoPoint_t newPointPos = newPoint.getGeoPoint();
                GeoUtils.fillLatLng(newPointPos.getLng(), newPointPos.getLat(), guidInfo.newTargetPoint);
            }

            guidInfo.outRoadName = readIntArrayString(intersection.getOutRoadName(), swig_hawiinav_didiConstants.RG_MAX_SIZE_ROUTE_NAME);

            guidInfo.distanceToTarget = diInfo.getDistanceOfVehicleToTarget();

            guidInfo.actionLength = (int) intersection.getActionLength();
            guidInfo.maxActionLength = intersection.getMaxActionLength();

            guidInfo.connectLength = intersection.getConnectLength();
            guidInfo.tailMaxActionLength = intersection.getTailMaxActionLength();

            RGMapRoutePoint_t jamPoint = new RGMapRoutePoint_t();
            // The engine fills jamPoint only when it reports that the vehicle is in a jam section.
            // Otherwise inJam stays false.
            boolean rgPointFlag = swig_hawiinav_didi.RG_IsVehicleInJamSection(nativeHandle, jamPoint);
            if (rgPointFlag) {
                guidInfo.inJam = true;
                RGGeoPoint_t pos = jamPoint.getGeoPoint();
                GeoUtils.fillLatLng(pos.getLng(), pos.getLat(), guidInfo.jamPoint);
            }

            // diInfo is reused for each later query, and every query overwrites it. Each field is
            // therefore copied out before the next call. Lanes and hints are read only when a
            // destination item exists, because of the early return below.
            swig_hawiinav_didi.RG_GetLastMatchedDisplayDestinationItem(nativeHandle, diInfo);
            if (diInfo.getInfoKind() != RGDIKindEnum.RGDIKind_Destination) {
                return guidInfo;
            }
            guidInfo.destDistance = diInfo.getDistanceOfVehicleToTarget();
            guidInfo.timeToTarget = diInfo.getTimeOfVehicleToTarget();

            int laneCount = swig_hawiinav_didi.RG_GetCurActiveDisplayItemCnt(nativeHandle, RGDIKindEnum.RGDIKind_Lane);
            if (laneCount > 0) {
                // Only the first active lane item is used.
                swig_hawiinav_didi.RG_GetCurActiveDisplayItem(nativeHandle, RGDIKindEnum.RGDIKind_Lane, 0, diInfo);
                RGDILane_t laneT = diInfo.getInfoDILane();
                if (laneT != null) {
                    guidInfo.lane = LaneInfo.fromLane(laneT);
                }
            }

            int hintCount = swig_hawiinav_didi.RG_GetCurActiveDisplayItemCnt(nativeHandle, RGDIKindEnum.RGDIKind_Hint);
            if (hintCount > 0) {
                guidInfo.hintTypes = new int[hintCount];
                for (int i = 0; i < hintCount; i++) {
                    // Slot i stays 0 when its hint or hint type is null, so the array always has
                    // hintCount entries.
                    swig_hawiinav_didi.RG_GetCurActiveDisplayItem(nativeHandle, RGDIKindEnum.RGDIKind_Hint, i, diInfo);
                    RGDIHint_t hint = diInfo.getInfoDIHint();
                    if (hint != null) {
                        if (hint.getSegHintType() != null) {
                            guidInfo.hintTypes[i] = hint.getSegHintType().swigValue();
                        }
                    }
                }
            }
            return guidInfo;
        } catch (Exception e) {
            CrashReporter.report(e);
            return null;
        }
    }

    /**
     * Asks for the route's code section, using a tag as an in-out flag. The tag is seeded with key
     * "is_start_supplement" and value "0", and the section is returned only when the engine sets
     * the value to "1".
     */
    public synchronized CodeSectionInfo getCodeSection(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            RGCodeSection_t section = new RGCodeSection_t();
            RGRouteTag_t tag = new RGRouteTag_t();
            String routeTagKeyIs = new String("is_start_supplement");
            String routeTagValueIs = new String("0");
            tag.setKey(routeTagKeyIs);
            tag.setValue(routeTagValueIs);
            swig_hawiinav_didi.RG_GetCodeSection(nativeHandle, new BigInteger(String.valueOf(routeId)), tag, section);
            if (tag.getKey().equals(routeTagKeyIs) && tag.getValue().equals("1")) {
                RGMapRoutePoint_t beginPos = section.getBeginPos();
                RGMapRoutePoint_t endPos = section.getEndPos();
                String codeName = section.getCodeName();
                // A negative coordinate index at either end means the section cannot be placed on
                // the route, so null is returned.
                if((beginPos.getCoorIdx() < 0) || (endPos.getCoorIdx() < 0)){
                    return null;
                }
                RGGeoPoint_t beginGeoPoint = beginPos.getGeoPoint();
                LatLng beginPoint = new LatLng(0, 0);
                GeoUtils.fillLatLng(beginGeoPoint.getLng(), beginGeoPoint.getLat(), beginPoint);
                RGGeoPoint_t endGeoPoint = endPos.getGeoPoint();
                LatLng endPoint = new LatLng(0, 0);
                GeoUtils.fillLatLng(endGeoPoint.getLng(), endGeoPoint.getLat(), endPoint);
                CodeSectionInfo codeSectionInfo = new CodeSectionInfo();
                codeSectionInfo.routeId = routeId;
                codeSectionInfo.beginCoorIndex = beginPos.getCoorIdx();
                codeSectionInfo.endCoorIndex = endPos.getCoorIdx();
                codeSectionInfo.code = section.getCode();
                codeSectionInfo.beginPoint = beginPoint;
                codeSectionInfo.endPoint = endPoint;
                codeSectionInfo.codeName = codeName;
                return codeSectionInfo;
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        return null;
    }

    /**
     * This method does not run the main-thread check that the other queries use.
     */
    public synchronized boolean isVehicleInCrowdedRoad() {
        return swig_hawiinav_didi.RG_IsVehicleInCrowedRoad(nativeHandle);
    }

    /**
     * Converts the route's shape points into LatLngs. It returns null when there are none or on
     * error.
     */
    public synchronized List<LatLng> getMapPoints(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGGeoPoint_t_pp pointsXY = new RGGeoPoint_t_pp();
            swig_hawiinav_didi.RG_GetMapPoints(nativeHandle, BigInteger.valueOf(routeId), count, pointsXY.cast());
            int cnt = count[0];
            if (cnt == 0) {
                return null;
            }
            List<LatLng> points = new ArrayList<>(cnt);
            RGGeoPoint_tArray pointsXYArray = RGGeoPoint_tArray.frompointer(pointsXY.value());
            for (int i = 0; i < cnt; i++) {
                RGGeoPoint_t pointXY = pointsXYArray.getitem(i);
                LatLng latLng = new LatLng(0, 0);
                GeoUtils.fillLatLng(pointXY.getLng(), pointXY.getLat(), latLng);
                points.add(latLng);
            }
            return points;
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        return null;
    }

    /**
     * Converts each native road name into a section that holds its coordinate index range and its
     * name as little-endian UTF-16 bytes with a terminator. It returns null when there are none or
     * on error.
     */
    public synchronized List<RouteSectionWithName> getRoadNames(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGRoadName_t_pp roadNames = new RGRoadName_t_pp();
            swig_hawiinav_didi.RG_GetRoadNames(nativeHandle, new BigInteger(String.valueOf(routeId)), count, roadNames.cast());
            int cnt = count[0];
            if (cnt == 0) {
                return null;
            }
            List<RouteSectionWithName> sections = new ArrayList<>(cnt);
            RGRoadName_tArray roadNameArray = RGRoadName_tArray.frompointer(roadNames.value());
            for (int i = 0; i < cnt; i++) {
                RouteSectionWithName section = new RouteSectionWithName();
                RGRoadName_t roadName = roadNameArray.getitem(i);
                section.startNum = roadName.getBeginPos().getCoorIdx();
                section.endNum = roadName.getEndPos().getCoorIdx();
                // Reads at most RG_MAX_SIZE_NAME minus one units, as set by copyWideStringBytes.
                section.roadName = copyWideStringBytes(roadName.getRoadName(), swig_hawiinav_didiConstants.RG_MAX_SIZE_NAME);
                sections.add(section);
            }
            return sections;
        } catch (Exception e) {
            CrashReporter.report(e);
            return null;
        }
    }

    /**
     * Like getRoadNames, but for link briefs, which supply only a name here, so both indices are
     * set to 0. getRouteData stores the result as route.sectionSet.
     */
    public synchronized List<RouteSectionWithName> getLinkBriefs(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            LinkBrief_t_pp briefs = new LinkBrief_t_pp();
            swig_hawiinav_didi.RG_GetLinkBriefs(nativeHandle, new BigInteger(String.valueOf(routeId)), count, briefs.cast());
            int cnt = count[0];
            if (cnt == 0) {
                return null;
            }
            List<RouteSectionWithName> sections = new ArrayList<>(cnt);
            LinkBrief_tArray briefArray = LinkBrief_tArray.frompointer(briefs.value());
            for (int i = 0; i < cnt; i++) {
                RouteSectionWithName section = new RouteSectionWithName();
                LinkBrief_t brief = briefArray.getitem(i);
                section.startNum = 0;
                section.endNum = 0;
                section.roadName = copyWideStringBytes(brief.getRoadName(), swig_hawiinav_didiConstants.RG_MAX_SIZE_NAME);
                sections.add(section);
            }
            return sections;
        } catch (Exception e) {
            CrashReporter.report(e);
            return null;
        }
    }

    /**
     * One route marker: its message and position. kind is not set by getMarkers.
     */
    public static class MarkerInfo {
        public String message;
        public long kind;
        public LatLng position;
    }

    /**
     * Converts each native marker into a MarkerInfo with its message, decoded as code points, and
     * its target position. It returns null when there are none or on error.
     */
    public synchronized List<RouteGuidanceJniWrapper.MarkerInfo> getMarkers(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGDIMarker_t_pp markerInfos = new RGDIMarker_t_pp();
            swig_hawiinav_didi.RG_GetMarkers(nativeHandle, new BigInteger(String.valueOf(routeId)), count, markerInfos.cast());
            int cnt = count[0];
            if (cnt == 0) {
                return null;
            }
            List<RouteGuidanceJniWrapper.MarkerInfo> markerList = new ArrayList<>();
            RGDIMarker_tArray markerInfoArray = RGDIMarker_tArray.frompointer(markerInfos.value());
            for (int i = 0; i < cnt; i++) {
                RouteGuidanceJniWrapper.MarkerInfo marker = new MarkerInfo();
                RGDIMarker_t markInfo = markerInfoArray.getitem(i);
                marker.message = readIntArrayString(markInfo.getMsg(), swig_hawiinav_didiConstants.RG_MAX_SIZE_MSG);
                RGGeoPoint_t geoPoint = markInfo.getTargetPos().getGeoPoint();
                LatLng latLng = new LatLng(0, 0);
                GeoUtils.fillLatLng(geoPoint.getLng(), geoPoint.getLat(), latLng);
                marker.position = latLng;
                markerList.add(marker);
            }

            return markerList;
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        return null;
    }

    public synchronized int getCurActiveDisplayItemCount(RGDIKindEnum kind) {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_GetCurActiveDisplayItemCnt(nativeHandle, kind);
    }

    /**
     * The engine fills pInfo with the kind's item at index, and its return code is passed back
     * unchanged.
     */
    public synchronized int getCurActiveDisplayItem(RGDIKindEnum kind, int index, RGDIInfo_t pInfo) {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_GetCurActiveDisplayItem(nativeHandle, kind, index, pInfo);
    }

    /**
     * The distance comes back through a one-element out array. It is 0 when the engine writes
     * nothing.
     */
    public synchronized int getDistanceToFirstCodePoint(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        HWLog.info("hw", "jni RG_GetDistanceToFirstCodePoint,routeId :" + routeId);
        int[] pDistanceToCode = new int[1];
        swig_hawiinav_didi.RG_GetDistanceToFirstCodePoint(nativeHandle, new BigInteger(String.valueOf(routeId)), pDistanceToCode);
        return pDistanceToCode[0];
    }

    /**
     * Same result as getMapPoints for the current route id, including null when the route has no
     * points.
     */
    public synchronized List<LatLng> getCurrentRoutePoints() {
        return  getMapPoints(getCurRouteId());
    }

    public synchronized long getBestRouteId() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_GetBestRouteId(nativeHandle).longValue();
    }

    /**
     * Returns every candidate route id as a long. It returns an empty list when the id array is
     * null, and null on error.
     */
    public synchronized List<Long> getCanRouteIds() {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            LinkedList<Long> routeIds = new LinkedList<>();
            int[] count = new int[1];
            ng_uint64_pp ids = new ng_uint64_pp();
            swig_hawiinav_didi.RG_GetCanRouteIds(nativeHandle, count, ids.cast());
            ng_uint64Array idArray = ng_uint64Array.frompointer(ids.value());
            if (idArray != null) {
                for (int i = 0; i < count[0]; i++) {
                    routeIds.add(Long.valueOf(idArray.getitem(i).longValue()));
                }
            }
            return routeIds;
        } catch (Exception e) {
            CrashReporter.report(e);
            return null;
        }
    }

    /**
     * Decodes the bubble tag bytes with the platform default charset. It returns "" when the
     * engine gives no pointer or the copy fails. There is no main-thread check.
     */
    public synchronized String getCanRouteBubbleTag(long routeId) {
        ng_char_pp tag = new ng_char_pp();
        int[] length = new int[1];
        swig_hawiinav_didi.RG_GetCanRouteBubbleTag(nativeHandle, BigInteger.valueOf(routeId), length, tag.cast());
        byte[] bytes = copyNativeBytes(tag.value(), length[0]);
        if (bytes == null) {
            return "";
        }
        return new String(bytes);
    }

    /**
     * Converts each reason-icon entry, including its link list from RouteParser.toLinkList, into a
     * ReasonForUnreasonableRouteIconParam. It returns null when the count is 0 or on error, and an
     * empty list when the array view is null.
     */
    public synchronized List<ReasonForUnreasonableRouteIconParam> getReasonIcons(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            ArrayList<ReasonForUnreasonableRouteIconParam> reasonForUnreasonableRouteIcons = new ArrayList<>();
            int[] count = new int[1];
            RGReasonForUnreasonableRoute_t_pp info = new RGReasonForUnreasonableRoute_t_pp();
            swig_hawiinav_didi.RG_GetReasonIcons(nativeHandle, BigInteger.valueOf(routeId), count, info.cast());
            int cnt = count[0];
            if (cnt == 0) {
                return null;
            }
            RGReasonForUnreasonableRoute_tArray infoArray = RGReasonForUnreasonableRoute_tArray.frompointer(info.value());
            List<ReasonForUnreasonableRouteIconParam> infos = new ArrayList<>();
            if (infoArray != null) {
                for (int i = 0; i < cnt; i++) {
                    ReasonForUnreasonableRouteIconParam infoParam = new ReasonForUnreasonableRouteIconParam();
                    RGReasonForUnreasonableRoute_t _info = infoArray.getitem(i);
                    infoParam.type = _info.getType().swigValue();
                    infoParam.trafficRegulationsType = _info.getTrafficRegulationsType().swigValue();
                    infoParam.coorIndex = _info.getTargetPos().getCoorIdx();
                    infoParam.shapeOffset = _info.getTargetPos().getShapeOffset();
                    infoParam.actualLocation = GeoUtils.toLatLng(_info.getActualLocation().getLng(), _info.getActualLocation().getLat());
                    infoParam.iconAngle = _info.getIconAngle();
                    infoParam.reasonID = _info.getReasonID();
                    infoParam.oneTheRoute = _info.getOnTheRoute();
                    infoParam.routeId = String.valueOf(routeId);
                    infoParam.linkList = RouteParser.toLinkList(_info.getLinkAttrs(), _info.getLinkAttrsCnt());
                    reasonForUnreasonableRouteIcons.add(infoParam);
                }
            }
            return reasonForUnreasonableRouteIcons;
        } catch (Exception e) {
            CrashReporter.report(e);
            return null;
        }
    }

    /**
     * The first "ABTest" tag decides the result: any value other than "A" counts as group B. It
     * returns false when there are no tags, no "ABTest" tag, or an error.
     */
    public synchronized boolean isAbTestGroupB(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGRouteTag_t_pp routeTags = new RGRouteTag_t_pp();

            swig_hawiinav_didi.RG_GetRouteTags(nativeHandle, BigInteger.valueOf(routeId), count, routeTags.cast());
            int cnt = count[0];
            if (cnt == 0) {
                return false;
            }
            RGRouteTag_tArray tagArray = RGRouteTag_tArray.frompointer(routeTags.value());
            for (int i = 0; i < cnt; i++) {
                MarkerInfo tag = new MarkerInfo();
                RGRouteTag_t _tag = tagArray.getitem(i);
                if (_tag.getKey().equals("ABTest")) {
                    return !_tag.getValue().equals("A");
                }
            }

            return false;
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        return false;
    }

    /**
     * The distance comes through a one-element out array. It returns 0 on error. This method is
     * not synchronized.
     */
    public long getDistanceToTerminal(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            long[] pDistanceToTerminal = new long[1];
            swig_hawiinav_didi.RG_GetDistanceToTerminalPoint(nativeHandle, BigInteger.valueOf(routeId), pDistanceToTerminal);
            return pDistanceToTerminal[0];
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        return 0;
    }

    /**
     * Forwards the accident dialog state of one route. It does nothing without a handle.
     */
    public void setAccidentDialogState(long routeId, boolean up, boolean recentlyUp){
        MainThreadChecker.checkMainThread("nav_sdk");
        if(null == nativeHandle){
            return;
        }
        swig_hawiinav_didi.RG_SetAccidentDialogState(nativeHandle, BigInteger.valueOf(routeId), up, recentlyUp);
    }

    /**
     * Asks the engine where the current route crosses a four-sided outline. It returns null if any
     * corner is null. Otherwise it returns a result whose found flag shows whether the engine
     * reported NG_RET_OK.
     */
    public synchronized IntersectionResult calculateIntersectionOfCurrentRoute(LatLng start, LatLng end, LatLng prestart, LatLng preend) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (start == null || end == null || prestart == null || preend == null) {
            return null;
        }
        // Paired element by element, the two arrays describe a closed loop: start to end, end to
        // preend, preend to prestart, and prestart back to start.
        LatLng[] startArr = {start, end, preend, prestart};
        LatLng[] endArr = {end, preend, prestart, start};
        IntersectionResult result = new IntersectionResult();
        int size = 4;
        RGGeoPoint_tArray fromGutterPntArray = new RGGeoPoint_tArray(size);
        RGGeoPoint_tArray toGutterPntArray = new RGGeoPoint_tArray(size);
        for (int i = 0; i < size; i++) {
            GeoPoint2 geoPoint2 = GeoUtils.toGeoPoint2(startArr[i]);
            RGGeoPoint_t geoPoint_t = new RGGeoPoint_t();
            geoPoint_t.setLng(geoPoint2.latitude);
            geoPoint_t.setLat(geoPoint2.longitude);
            fromGutterPntArray.setitem(i, geoPoint_t);
            geoPoint2 = GeoUtils.toGeoPoint2(endArr[i]);
            geoPoint_t = new RGGeoPoint_t();
            geoPoint_t.setLng(geoPoint2.latitude);
            geoPoint_t.setLat(geoPoint2.longitude);
            toGutterPntArray.setitem(i, geoPoint_t);
        }

        RGMapRoutePoint_t intersectionPnt = new RGMapRoutePoint_t();

        int[] iCurRouteIndex = {0};
        // The count 4 must match the size of the two arrays above.
        int ret = swig_hawiinav_didi.RG_CalculateIntersectionOfCurrentRoute(nativeHandle, fromGutterPntArray.cast(),
                toGutterPntArray.cast(), 4, intersectionPnt, iCurRouteIndex);
        if (ret == swig_hawiinav_didiConstants.NG_RET_OK) {
            result.found = true;
            result.coorIndex = intersectionPnt.getCoorIdx();
            result.shapeOffset = intersectionPnt.getShapeOffset();
            result.index = iCurRouteIndex[0];
            result.latLng = GeoUtils.toLatLng(intersectionPnt.getGeoPoint().getLng(), intersectionPnt.getGeoPoint().getLat());
        }
        return result;
    }

    /**
     * Outcome of calculateIntersectionOfCurrentRoute. The other fields are meaningful only when
     * found is true.
     */
    public static class IntersectionResult {
        public boolean found;
        public int coorIndex;
        public double shapeOffset;
        public LatLng latLng;
        public int index;
    }

    /**
     * Intersection data shared by the guidance queries. The LatLng fields are final and are filled
     * in place by GeoUtils.fillLatLng, so each instance keeps the same position objects.
     */
    public static class IntersectionInfo {
        public int targetCoorIndex = 0;
        public double targetShapeOffset = 0;
        public final LatLng targetPoint = new LatLng(0d, 0d);
        public int actionLength = 0;
        public int maxActionLength = 0;
        public long connectLength = 0l;//接续距离


        public int newTargetCoorIndex = 0;
        public double newTargetShapeOffset = 0;
        public float newTargetOffsetRate = 0f;
        public final LatLng newTargetPoint = new LatLng(0d, 0d);
        public int tailMaxActionLength = 0;

        public int intersection = 1;
        public long[] newIntersections;
        /**
         * The default lasts only until a query assigns outRoadName. The queries assign
         * readIntArrayString's result, which can be null.
         */
        public String outRoadName = "无名路";
        public int distanceToTarget = 0;

        public long nextIntersection;
        public String nextRoadName;

        public boolean newTargetCreated;

        /**
         * Values are printed in a fixed order, and most have no label.
         */
        @Override
        public String toString() {
            return "IntersectionInfo{ " +
                    targetCoorIndex + "," +
                    targetShapeOffset + "," +
                    targetPoint + "," +
                    actionLength + "," +
                    maxActionLength + "," +
                    connectLength + ", " +
                    "newTargetCoorIndex="+newTargetCoorIndex+"," +
                    newTargetShapeOffset + "," +
                    newTargetOffsetRate + "," +
                    newTargetPoint + "," +
                    intersection + ", " +
                    "newTurnIcons=" + Arrays.toString(newIntersections) + "," +
                    outRoadName + "," +
                    distanceToTarget + "," +
                    tailMaxActionLength + "," +
                    nextIntersection + "," +
                    nextRoadName
                    + "}";
        }
    }

    /**
     * Adds destination, lane, hint, jam and route-end data to IntersectionInfo. It is filled by
     * getNextIntersection and getLastMatchedGuidanceInfo.
     */
    public static class GuidInfo extends IntersectionInfo {
        public int timeToTarget = 0;
        public int destDistance = 0;
        public LaneInfo lane;
        public int index = -1;
        public int[] hintTypes;

        public boolean inJam = false;
        public LatLng jamPoint = new LatLng(0, 0);

        /**
         * Stores the key on first use, so later changes to the target fields do not change it.
         */
        public String cachedKey = null;

        /**
         * For targetCoorIndex 12 and targetShapeOffset 3.456, the key is "12_3.46". The default
         * locale can change the decimal separator, giving "12_3,46" in some locales.
         */
        public String getKey() {
            if (cachedKey == null) {
                cachedKey = String.format(Locale.getDefault(), "%d_%.2f", targetCoorIndex, targetShapeOffset);
            }
            return cachedKey;
        }

        public int endCoorIndex = 0;
        public double endShapeOffset = 0;
        public LatLng endLatLng = new LatLng(0, 0);

        @Override
        public String toString() {
            return super.toString() + " " +
                    "GuidInfo{ " +
                    timeToTarget + "," +
                    destDistance + "," +
                    lane + "," +
                    index + "," +
                    Arrays.toString(hintTypes) + "," +
                    inJam + "," +
                    jamPoint +
                    "}";
        }
    }

    /**
     * Does nothing without a handle. The cast keeps only the low 32 bits of routeId.
     */
    public void setTrafficJamDialogState(long routeId, boolean shown) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (nativeHandle == null) {
            return;
        }
        swig_hawiinav_didi.RG_SetTrafficJamDialogState(nativeHandle, (int) routeId, shown);
    }

    /**
     * Forwards icon points for one route. isClearOld is passed on unchanged, and the engine's
     * return code is returned.
     */
    public synchronized int setTrafficIconPoints(long routeId, int isClearOld, RGTrafficIconPoint_t points) {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_SetTrafficIconPoints(nativeHandle, BigInteger.valueOf(routeId), isClearOld, points);
    }

    /**
     * Returns the engine's saving time, or -1 if the call throws.
     */
    public synchronized int getRouteSavingTime(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            return swig_hawiinav_didi.RG_GetRouteSavingTime(nativeHandle, BigInteger.valueOf(routeId));
        } catch (Exception e) {
            CrashReporter.report(e);
            return -1;
        }
    }

    /**
     * Returns the engine's event type, or -1 if the call throws. getRouteData stores this value on
     * the Route.
     */
    public synchronized int getRouteEventType(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            return swig_hawiinav_didi.RG_GetRouteEventType(nativeHandle, BigInteger.valueOf(routeId));
        } catch (Exception e) {
            CrashReporter.report(e);
            return -1;
        }
    }

    /**
     * A negative idx returns the route's total light count from getTrafficLightCount instead.
     * Otherwise the count is read for that index, and errors give 0.
     */
    public int getIdxTrafficLightsCount(int idx, long routeId) {
        if (idx < 0) {
            return getTrafficLightCount(routeId);
        }

        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            long[] count = new long[1];
            swig_hawiinav_didi.RG_GetIdxTrafficLightsCnt(nativeHandle, BigInteger.valueOf(routeId), idx, count);
            return (int) count[0];
        } catch (Exception e) {
            CrashReporter.report(e);
            return 0;
        }
    }

    /**
     * Returns the position of each traffic light on the route. It returns null when there are none
     * or on error. getRouteData adds these to passPointLocations.
     */
    public synchronized List<LatLng> getTrafficLightLatLngs(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGMapRoutePoint_t_pp node = new RGMapRoutePoint_t_pp();
            swig_hawiinav_didi.RG_GetTrafficLights(nativeHandle, BigInteger.valueOf(routeId), count, node.cast());
            int cnt = count[0];

            if (cnt == 0) {
                return null;
            }
            List<LatLng> allTrafficLightData = new ArrayList<>(cnt);
            RGMapRoutePoint_tArray nodes = RGMapRoutePoint_tArray.frompointer(node.value());
            for (int i = 0; i < cnt; i++) {
                RGMapRoutePoint_t nodePoint = nodes.getitem(i);
                RGGeoPoint_t nodeGpsPointTmp = nodePoint.getGeoPoint();
                LatLng pnt = new LatLng(0, 0);
                GeoUtils.fillLatLng(nodeGpsPointTmp.getLng(), nodeGpsPointTmp.getLat(), pnt);
                allTrafficLightData.add(pnt);
            }

            return allTrafficLightData;
        } catch (Exception e) {
            CrashReporter.report(e);
            return null;
        }
    }

    /**
     * Reads the total light count through a long out array and narrows it to int. Errors give 0.
     */
    public int getTrafficLightCount(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            long[] count = new long[1];
            swig_hawiinav_didi.RG_GetTrafficLightsCnt(nativeHandle, BigInteger.valueOf(routeId), count, true);
            return (int) count[0];
        } catch (Exception e) {
            CrashReporter.report(e);
            return 0;
        }
    }

    /**
     * Returns the engine's index of the light ahead of the vehicle, without further checks.
     */
    public synchronized int getTrafficLightIdxOfFront(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_GetTrafficLightIdxOfCurVehicleFront(nativeHandle, BigInteger.valueOf(routeId));
    }


    public synchronized int setGpsWeak(boolean weak) {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_SetGpsWeak(nativeHandle, weak);
    }

    /**
     * Reads the jam cost as a long and narrows it to int. Errors give 0.
     */
    public int getRouteJamCost(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            long count[] = new long[1];
            swig_hawiinav_didi.RG_GetRouteJamCost(nativeHandle, BigInteger.valueOf(routeId), count);
            return (int) count[0];
        } catch (Exception e) {
            CrashReporter.report(e);
            return 0;
        }
    }

    /**
     * True only if a tag named "IsMultiRoute" has the value "1". The search continues past tags
     * with that key and any other value.
     */
    public synchronized boolean isMultiRoute(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGRouteTag_t_pp routeTags = new RGRouteTag_t_pp();
            swig_hawiinav_didi.RG_GetRouteTags(nativeHandle, BigInteger.valueOf(routeId), count,
                    routeTags.cast());
            int cnt = count[0];
            if (cnt == 0) {
                return false;
            }
            RGRouteTag_tArray tagArray = RGRouteTag_tArray.frompointer(routeTags.value());
            for (int j = 0; j < cnt; j++) {
                RGRouteTag_t _tag = tagArray.getitem(j);
                if (_tag.getKey().equals("IsMultiRoute")) {
                    String value = _tag.getValue();
                    if (value != null && "1".equals(value)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        return false;
    }

    /**
     * 根据index 获取eta & eda
     */
    public synchronized int getEtaToIdxDestination(int index, int[] eta, int[] eda) {
        // eta and eda are output arrays that the engine fills. This method and
        // getRouteEtaToIdxDestination do not run the main-thread check.
        return swig_hawiinav_didi.RG_GetEtaEdaToIdxDestination(nativeHandle, index, eta, eda);
    }

    public synchronized int getRouteEtaToIdxDestination(long routeId, int index, int[] etaOut, int[] edaOut) {
        return swig_hawiinav_didi.RG_GetRouteEtaEdaToIdxDestination(nativeHandle, BigInteger.valueOf(routeId), index, etaOut, edaOut);
    }

    /**
     * Nothing is sent without a handle or with a null array. The version is divided by 1000 before
     * the int cast, so 2500 becomes 2.
     */
    public synchronized void setTrafficStatus(byte[] trafficStatus, int size, long versionId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null == nativeHandle || null == trafficStatus) {
            return;
        }

        swig_hawiinav_didi.RG_SetTrafficStatus(nativeHandle, trafficStatus, size, (int) (versionId / 1000));
    }

    public void setVDRLowAccuracy(boolean isLowAccuracy) {
        swig_hawiinav_didi.RG_SetVDRLowAccuracy(nativeHandle, isLowAccuracy);
    }

    /**
     * Copies the engine's last successfully matched point into a MatchedPoint: position,
     * timestamp, velocity, heading, accuracy and route position. It returns null only on error.
     */
    public synchronized MatchedPoint getLastMatchedSuccessPoint(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            RGGPSPoint_t point = new RGGPSPoint_t();
            swig_hawiinav_didi.RG_GetLastMatchedSucessPoint(nativeHandle, new BigInteger(String.valueOf(routeId)), point);
            MatchedPoint matchedPoint = new MatchedPoint();
            RGMapRoutePoint_t routeMapPos = point.getRouteMapPos();
            RGGeoPoint_t geoPoint = routeMapPos.getGeoPoint();
            LatLng latLng = new LatLng(0, 0);
            GeoUtils.fillLatLng(geoPoint.getLng(), geoPoint.getLat(), latLng);
            matchedPoint.point = latLng;
            matchedPoint.timestamp = point.getTimestamp();
            matchedPoint.velocity = point.getVelocity();
            matchedPoint.heading = point.getHeading();
            matchedPoint.accuracy = point.getLocationAccuracy();
            matchedPoint.coorIndex = routeMapPos.getCoorIdx();
            matchedPoint.shapeOffset = routeMapPos.getShapeOffset();
            return matchedPoint;
        } catch (Exception e) {
            CrashReporter.report(e);
            return null;
        }
    }

    /**
     * Builds a MatchedRouteInfo from the engine's current match. Link and route ids are converted
     * to decimal strings, and the source is always labelled "gps". It returns null without a
     * handle.
     */
    public synchronized MatchedRouteInfo getMatchedRouteInfo() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (nativeHandle == null) {
            return null;
        }
        RGMatchedRouteInfo_t info = new RGMatchedRouteInfo_t();
        swig_hawiinav_didi.RG_GetMatchedRouteInfo(nativeHandle, info);
        String linkId = info.getLinkId().toString();
        String rawLinkId = info.getLinkIdRaw().toString();
        RGGPSPoint_t matchPoint = info.getMatchPoint();
        RGMapRoutePoint_t routeMapPos = matchPoint.getRouteMapPos();
        RGGeoPoint_t geoPoint = routeMapPos.getGeoPoint();
        int coorIdx = routeMapPos.getCoorIdx();
        double shapeOffset = routeMapPos.getShapeOffset();
        LatLng latLng = new LatLng(0, 0);
        GeoUtils.fillLatLng(geoPoint.getLng(), geoPoint.getLat(), latLng);
        float heading = matchPoint.getHeading();
        float velocity = matchPoint.getVelocity();
        long timestamp = matchPoint.getTimestamp();
        float locationAccuracy = matchPoint.getLocationAccuracy();
        return new MatchedRouteInfo(linkId, rawLinkId, coorIdx, shapeOffset, latLng, heading, locationAccuracy, velocity,
                timestamp, "gps", info.getRouteId().toString());
    }

    /**
     * Does nothing without a handle. 1 selects NO_NEW_ROUTE; 0 and every other value select
     * NEW_ROUTE.
     */
    public synchronized void setRouteRequestOption(int option){
        MainThreadChecker.checkMainThread("nav_sdk");
        if(nativeHandle == null){
            return;
        }
        RGRouteRequestOptionEnum routeScene = RGRouteRequestOptionEnum.NEW_ROUTE;
        switch(option) {
            case 0:
                routeScene = RGRouteRequestOptionEnum.NEW_ROUTE;
                break;
            case 1:
                routeScene = RGRouteRequestOptionEnum.NO_NEW_ROUTE;
                break;
        }
        RGRouteRequestOption_t op = new RGRouteRequestOption_t();

        op.setRoute_scene_type(routeScene);
        swig_hawiinav_didi.RG_SetRouteRequestOption(nativeHandle,op);
    }

    public synchronized void setVoiceOnLineComposeInfo(RGVoiceOnLineComposePara_t para){
        MainThreadChecker.checkMainThread("nav_sdk");
        swig_hawiinav_didi.RG_SetVoiceOnLineComposeInfo(nativeHandle, para);
    }

    public synchronized void setNeedIncreasePlayPriority(boolean need){
        swig_hawiinav_didi.RG_SetNeedIncreasePlayPriority(nativeHandle, need);
    }

    /**
     * Does nothing without a handle. voiceMode must be a valid RGVoicePlayModeEnum value for
     * swigToEnum.
     */
    public synchronized void setBriefVoiceInfo(int voiceMode, String briefVoiceInfo){
        MainThreadChecker.checkMainThread("nav_sdk");
        if(nativeHandle == null) return;
        swig_hawiinav_didi.RG_SetBriefVoiceInfo(nativeHandle, RGVoicePlayModeEnum.swigToEnum(voiceMode), briefVoiceInfo);
    }

    /**
     * Only index 1 or 2 is accepted. Any other index, or a code other than NG_RET_OK, returns
     * null. The text is read up to RG_MAX_SIZE_MSG minus one units.
     */
    public synchronized String getNextActionVoiceContent(int index){
        MainThreadChecker.checkMainThread("nav_sdk");
        if(index == 1 || index == 2){
            ng_wchar_pp ptr = new ng_wchar_pp();
            if (swig_hawiinav_didi.RG_GetNextActionVoiceContent(nativeHandle, ptr.cast(), RGQueryActionVoiceTypeEnum.swigToEnum(index)) == swig_hawiinav_didiConstants.NG_RET_OK){
                return readWideString(ptr.value(), swig_hawiinav_didiConstants.RG_MAX_SIZE_MSG);
            }
        }
        return null;
    }

    public synchronized void setRejectAvoidJam(boolean isReject) {
        MainThreadChecker.checkMainThread("nav_sdk");
        swig_hawiinav_didi.RG_SetRejectAvoidJam(nativeHandle, isReject);
    }

    public synchronized int setGuideType(int InGuiType) {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_SetGuideType(nativeHandle, InGuiType);
    }

    public synchronized int getNavVersion(){
        MainThreadChecker.checkMainThread("nav_sdk");
        return  swig_hawiinav_didi.RG_GetNavVersion();
    }

    /**
     * Copies five GPS counters into a map. Note that "point_back" holds the engine's back_gps
     * value. It returns null without a handle.
     */
    public synchronized Map<String, Long> getGpsHealth(){
        MainThreadChecker.checkMainThread("nav_sdk");
        if(nativeHandle == null){
            return null;
        }

        GpsHealth_t gpsHealth_t = new GpsHealth_t();
        swig_hawiinav_didi.RG_GetGpsHealth(nativeHandle, gpsHealth_t);
        Map<String, Long> gpsDatas = new HashMap<>();
        gpsDatas.put("all_gps", gpsHealth_t.getAll_gps());
        gpsDatas.put("angle_gps", gpsHealth_t.getAngle_gps());
        gpsDatas.put("av_gps", gpsHealth_t.getAv_gps());
        gpsDatas.put("point_back", gpsHealth_t.getBack_gps());
        gpsDatas.put("no_gps", gpsHealth_t.getNo_gps());
        return gpsDatas;
    }

    /**
     * The engine writes one string pointer into a one-slot array. A null result, or no handle,
     * becomes "".
     */
    public synchronized String getNaviContext(){
        MainThreadChecker.checkMainThread("nav_sdk");
        if(nativeHandle == null){
            return "";
        }
        char_p_Array char_p_array = new char_p_Array(1);
        swig_hawiinav_didi.RG_GetNaviContext(nativeHandle, char_p_array.cast());
        String naviCtx = char_p_array.getitem(0);
        HWLog.info("RGJniWrapper", "getNaviContext=" + naviCtx);
        if(naviCtx == null){
            return "";
        }
        return naviCtx;
    }

    /**
     * Builds a safe-notify record from JSON and adds it to the engine; only action 1 does
     * anything. A JSONException anywhere, for example malformed data or a non-numeric field read
     * as a number, is reported and nothing is sent.
     */
    public synchronized void pushSafeNotifyData(int action, String data){
        MainThreadChecker.checkMainThread("nav_sdk");
        if(action == 1){
            RGSafeNotifyInfo_t rgSafeNotifyInfo = new RGSafeNotifyInfo_t();
            try {
                JSONObject jsonObj = new JSONObject(data);
                // A missing, null or empty "text" field becomes a single space.
                if(jsonObj.has("text") && !jsonObj.isNull("text") && !jsonObj.getString("text").isEmpty()){
                    rgSafeNotifyInfo.setTtsContent(jsonObj.getString("text"));
                } else{
                    rgSafeNotifyInfo.setTtsContent(" ");
                }
                // Without "broadcast_type", the voice flag falls back to the TTS-only flag.
                if(jsonObj.has("broadcast_type") && !jsonObj.isNull("broadcast_type")){
                    int broadcastType = jsonObj.getInt("broadcast_type");
                    rgSafeNotifyInfo.setVoiceFlag(RGSafeVoiceFlag.swigToEnum(broadcastType));
                }else{
                    rgSafeNotifyInfo.setVoiceFlag(RGSafeVoiceFlag.RG_SAFE_VOICE_FLAG_ONLE_TTS);
                }

                if(jsonObj.has("extra_info") && !jsonObj.isNull("extra_info")){
                    JSONObject extra = jsonObj.getJSONObject("extra_info");

                    // When extra_info exists but has no usable "strategy", the method returns
                    // before RG_AddSafeNotifyInfo, so nothing at all is sent.
                    if(!extra.has("strategy") || extra.isNull("strategy") || extra.getString("strategy").isEmpty()){
                        return;
                    }
                    int strategy = extra.getInt("strategy");
                    rgSafeNotifyInfo.setStrategy(RGAISafeStrategyEnum.swigToEnum(strategy));

                    // A missing ready timestamp is sent as 0. The other optional fields below are
                    // only logged when missing, except action_level, which defaults to
                    // NONE_SAFE_NOTIFY.
                    if(!extra.has("strategy_ready_timestamp") || extra.isNull("strategy_ready_timestamp") || extra.getString("strategy_ready_timestamp").isEmpty()){
                        rgSafeNotifyInfo.setTimestamp(0);
                        HWLog.info("navPushData","no timeStamp");
                    } else{
                        int timeStamp = extra.getInt("strategy_ready_timestamp");
                        rgSafeNotifyInfo.setTimestamp(timeStamp);
                    }

                    if(!extra.has("speed_lmt") || extra.isNull("speed_lmt") || extra.getString("speed_lmt").isEmpty()){
                        HWLog.info("navPushData","no speed_lmt");
                    } else{
                        int speedLmt = extra.getInt("speed_lmt");
                        rgSafeNotifyInfo.setLimitSpeed(speedLmt);
                    }

                    if(!extra.has("speed") || extra.isNull("speed") || extra.getString("speed").isEmpty()){
                        HWLog.info("navPushData","no speed");
                    } else{
                        double speed = extra.getDouble("speed");
                        rgSafeNotifyInfo.setAiUsedSpeed((float) speed);
                    }

                    if(!extra.has("action_level") || extra.isNull("action_level") || extra.getString("action_level").isEmpty()){
                        rgSafeNotifyInfo.setInterveneType(RGSafeNotifyTypeEnum.NONE_SAFE_NOTIFY);
                        HWLog.info("navPushData","no action_level");
                    } else{
                        int levelType = extra.getInt("action_level");
                        rgSafeNotifyInfo.setInterveneType(RGSafeNotifyTypeEnum.swigToEnum(levelType));
                    }

                    // A position is set only when both longitude and latitude are present and
                    // non-empty.
                    if(!extra.has("longitude") || extra.isNull("longitude") || extra.getString("longitude").isEmpty()
                    || !extra.has("latitude") || extra.isNull("latitude") || extra.getString("latitude").isEmpty()){
                        HWLog.info("navPushData","no lng lat");
                    } else{
                        RGGeoPoint_LonLat_t rgGeoPoint_lonLat_t = new RGGeoPoint_LonLat_t();
                        rgGeoPoint_lonLat_t.setLng(extra.getDouble("longitude"));
                        rgGeoPoint_lonLat_t.setLat(extra.getDouble("latitude"));
                        rgSafeNotifyInfo.setGeoPoint(rgGeoPoint_lonLat_t);
                    }

                    if(!extra.has("link_id") || extra.isNull("link_id") || extra.getString("link_id").isEmpty()){
                        HWLog.info("navPushData","no link_id");
                    } else{
                        BigInteger bigInteger = BigInteger.valueOf(extra.getLong("link_id"));
                        rgSafeNotifyInfo.setLinkId(bigInteger);
                    }

                    if(!extra.has("map_version") || extra.isNull("map_version") || extra.getString("map_version").isEmpty()){
                        HWLog.info("navPushData","no map_version");
                    } else{
                        rgSafeNotifyInfo.setMapVersion(extra.getString("map_version"));
                    }

                    if(!extra.has("distance") || extra.isNull("distance") || extra.getString("distance").isEmpty()){
                        HWLog.info("navPushData","no distance");
                    } else{
                        rgSafeNotifyInfo.setDistance(extra.getInt("distance"));
                    }

                }
                // Reached when extra_info is absent, or after every extra field has been read.
                swig_hawiinav_didi.RG_AddSafeNotifyInfo(nativeHandle,rgSafeNotifyInfo);
            } catch (JSONException e) {
                CrashReporter.report(e);
            }
        }
    }


    /**
     * Only states 0 and 1 reach the engine. Any other value is ignored.
     */
    public synchronized void setVoiceAssistantState(int state){
        MainThreadChecker.checkMainThread("nav_sdk");
        if(state == 0||state == 1 ) {
            RGVoiceAssistantStateEnum mState = RGVoiceAssistantStateEnum.swigToEnum(state);
            swig_hawiinav_didi.RG_SetVoiceAssistantState(nativeHandle,mState);
        }
    }

    /**
     * This method, playManualVoiceOnce and playManualVoice make the same native call. Only
     * playManualVoice checks the handle, and it drops the result.
     */
    public synchronized int playManualVoiceStatus(){
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_MannalVoice(nativeHandle);
    }

    public synchronized int playManualVoiceOnce() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return swig_hawiinav_didi.RG_MannalVoice(nativeHandle);
    }

    /**
     * The scene int must be a valid RGVISentenceScenceEnum value. The point converted in the
     * native call's own argument is the one that is sent.
     */
    public synchronized int openingVoice(RouteGuidanceGPSPoint routeGuidanceGPSPoint, int scenceInt){
        MainThreadChecker.checkMainThread("nav_sdk");
        RGVISentenceScenceEnum eScence = RGVISentenceScenceEnum.swigToEnum(scenceInt);
        routeGuidanceGPSPoint.toRGGpsPoint();
        return swig_hawiinav_didi.RG_OpeningVoice(nativeHandle, routeGuidanceGPSPoint.toRGGpsPoint(), eScence);
    }

    public synchronized void playManualVoice(){
        MainThreadChecker.checkMainThread("nav_sdk");
        if(nativeHandle == null){
            return;
        }
        swig_hawiinav_didi.RG_MannalVoice(nativeHandle);
    }

    /**
     * Releases the engine and clears the handle, so methods that check the handle stop early and
     * initEngine can create a new engine. There is no main-thread check here.
     */
    public synchronized void destroy() {
        if (nativeHandle != null) {
            swig_hawiinav_didi.RG_Destroy(nativeHandle);
            nativeHandle = null;
        }
    }

    /**
     * Converts the engine's arrival data into a NavArrivedEventBackInfo with original, matched and
     * destination points. The route id comes from getCurRouteId, and the callback type is set to
     * 1. It returns null without a handle.
     */
    public synchronized NavArrivedEventBackInfo getArrivedEventInfo() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (nativeHandle == null) {
            return null;
        }
        RGBIArrvie_t arriveInfo = new RGBIArrvie_t();
        swig_hawiinav_didi.RG_GetArrvieInfo(nativeHandle, arriveInfo);
        LatLng originalPoint = new LatLng(0, 0);
        GeoUtils.fillLatLng(arriveInfo.getOriginalPoint().getLng(), arriveInfo.getOriginalPoint().getLat(), originalPoint);
        LatLng matchedPoint = new LatLng(0, 0);
        GeoUtils.fillLatLng(arriveInfo.getMatchedPoint().getLng(), arriveInfo.getMatchedPoint().getLat(), matchedPoint);
        LatLng destPoint = new LatLng(0, 0);
        GeoUtils.fillLatLng(arriveInfo.getDestPoint().getLng(), arriveInfo.getDestPoint().getLat(), destPoint);
        NavArrivedEventBackInfo info = new NavArrivedEventBackInfo();
        info.setOriginalPoint(originalPoint);
        info.setMatchedPoint(matchedPoint);
        info.setDestPoint(destPoint);
        info.setDestNo((int) arriveInfo.getDestNo());
        info.setRouteId(String.valueOf(getCurRouteId()));
        info.setCallBackType(1);
        return info;
    }

    /**
     * There is no handle check or try/catch, so native errors reach the caller. The road name is
     * decoded one char per int up to the first 0, the same way as getToastText.
     */
    public synchronized TrafficData.TrafficInfo getTrafficInfo(long routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        RGTrafficInfo_t trafficInfo = new RGTrafficInfo_t();
        swig_hawiinav_didi.RG_GetTrafficInfo(nativeHandle, BigInteger.valueOf(routeId), trafficInfo);
        int[] roadNamei = trafficInfo.getRoadName();
        int length1 = roadNamei.length;
        StringBuffer sb1 = new StringBuffer(length1);
        for (int j = 0; j < length1; j++) {
            int val = roadNamei[j];
            if (val == 0) {
                break;
            }
            sb1.append((char) val);
        }
        String roadName1 = sb1.toString();

        TrafficData.TrafficInfo trafficInfoNew = new TrafficData.TrafficInfo();
        trafficInfoNew.type = trafficInfo.getType();
        trafficInfoNew.distance = trafficInfo.getDistance();
        trafficInfoNew.time = trafficInfo.getTime();
        trafficInfoNew.roadName = roadName1;
        trafficInfoNew.inJamSection = trafficInfo.getInJamSection();
        HWLog.info(LOG_TAG, "getTrafficInfo:" + trafficInfoNew);
        return trafficInfoNew;
    }

    /**
     * Builds a Route by calling many of this class's queries for routeId. Each call re-enters the
     * monitor this thread already holds. Null results are skipped. Any exception thrown by a query
     * without its own catch, such as getEtaTime, is reported and makes the whole result null.
     */
    public synchronized Route getRouteData(long routeId){
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            Route route = new Route(
                    getEtaTime(routeId) / 60,
                    (int) getDistanceToTerminal(routeId));
            route.setTrafficTagText(String.valueOf(routeId));
            List<LatLng> points = getMapPoints(routeId);
            if (points != null) {
                route.pathPoints.addAll(points);
            }
            route.routeTraitName = getRouteTagValue(routeId, "routeTraitName");
            route.tollPos = getRouteTagLatLng(routeId, "tollPos");
            route.innerRoutePosText = getRouteTagValue(routeId, "innerRoutePos");
            // The same "innerRoutePos" tag gives both a text value and a position.
            route.originPos = getRouteTagLatLng(routeId, "innerRoutePos");
            route.tollChargePrice = getRouteTagValue(routeId, "toll_charge_price");
            route.setRouteEventType(getRouteEventType(routeId));
            HWLog.info("ccTestt", "routeId :" + routeId + "tags:" + route.routeTraitName + ","
                    + route.tollPos + ","
                    + route.innerRoutePosText + ","
                    + route.originPos + ","
                    + route.tollChargePrice);

            List<RouteSectionWithName> sectionWithNames = getRoadNames(routeId);
            if (sectionWithNames != null) {
                route.sections.addAll(sectionWithNames);
            }
            List<RouteSectionWithName> names = getLinkBriefs(routeId);
            if (names != null) {
                route.sectionSet.addAll(names);
            }
            // The key is computed from route.hintTypes as they are at this point. Nothing in this
            // method assigns hintTypes.
            route.routeKey = HintTypeHelper.toRouteKey(route.hintTypes);
            List<LatLng> passPoints = getTrafficLightLatLngs(routeId);
            if (passPoints != null) {
                for (LatLng passPoint : passPoints) {
                    route.passPointLocations.add(passPoint);
                }
            }

            List<LineItem> lines = getTrafficLines(routeId);
            if (lines != null) {
                route.lineItems.addAll(lines);
            }
            List<Integer> lineStatusList = getTrafficLineStatusList(routeId);
            if (lineStatusList != null) {
                route.trafficIndexes.addAll(lineStatusList);
            }

            // Reading a missing tag gives "", so the future tag is then set to an empty string.
            String keyRoadName = getRouteTagValue(routeId, "KeyRoadName");
            HWLog.info("wrapper", "KeyRoadName = "+keyRoadName + " id: "+routeId);
            route.setFutureTag(keyRoadName);
            route.yawReason = getDriverYawReason(routeId);
            return route;
        } catch (Exception e) {
            CrashReporter.report(e);
            return null;
        }
    }

    /**
     * These three calls forward to the engine without a handle check or main-thread check. Only
     * addRouteSelectBroadcast is synchronized.
     */
    public synchronized void addRouteSelectBroadcast(String broadcast){
        swig_hawiinav_didi.RG_AddRouteSelectBroadcast(nativeHandle, broadcast);
    }

    public void clearTemporaryVoice(RGTemporaryVoiceTypeEnum mType) {
        swig_hawiinav_didi.RG_ClearTemporaryVoice(nativeHandle, mType);
    }

    public void insertTemporaryVoice(RGTemporaryVoice_t mRgTemporaryVoice_t) {
        swig_hawiinav_didi.RG_InsertTemporaryVoice(nativeHandle, mRgTemporaryVoice_t);
    }

    /**
     * Returns the value of the first tag whose key equals key and whose value is non-null. It
     * returns "" when there are no tags, no match, or an error.
     */
    public synchronized String getRouteTagValue(long routeId, String key){
        MainThreadChecker.checkMainThread("nav_sdk");
        try {
            int[] count = new int[1];
            RGRouteTag_t_pp getTagIdc = new RGRouteTag_t_pp();
            swig_hawiinav_didi.RG_GetRouteTags(nativeHandle, BigInteger.valueOf(routeId), count, getTagIdc.cast());
            int cnt = count[0];
            if (cnt == 0) {
                return "";
            }
            RGRouteTag_tArray tagArray = RGRouteTag_tArray.frompointer(getTagIdc.value());
            for (int j = 0; j < cnt; j++) {
                RGRouteTag_t _tag = tagArray.getitem(j);
                if (_tag.getKey().equals(key)) {
                    String value = _tag.getValue();
                    if (value != null) {
                        return value;
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        return "";
    }

    /** A coordinate range of the route that the engine reports. */
    public static class CoorRange {
    }

    /** A short description of a road link of the route. */
    public static class LinkBrief {
    }

    /** The engine's state of the current route. */
    public static class RouteStatus {
    }
}
