/*
 * Decides whether the device and the app process have enough memory, using thresholds passed in as
 * an 11-element array. isMemoryEnough copies that array into static threshold fields. It then runs
 * the system check, which parses the first five lines of /proc/meminfo, and the app check, which
 * samples the Java heap through Runtime and the native heap through Debug. The static fields are
 * the only link between the entry point and the two checks, so the checks see -1 switches and
 * thresholds until isMemoryEnough has filled them. Each check can send one event through
 * Omega.trackEvent when VdrSensorConfig allows it, and any read or parse failure is logged and
 * counted as enough memory.
 */
package app.memory;

import android.os.Debug;
import android.text.TextUtils;

import com.didichuxing.omega.sdk.Omega;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger;

import app.deviceinfo.DeviceInfo;

import app.vdr.sensor.GnssCollector;
import vdr.VdrSensorConfig;

/**
 * All members are static; the threshold fields below are shared mutable state that isMemoryEnough
 * writes and the two checks read.
 */
public class MemoryInfoUtils {
    public static final String SYS_AVAIL_MEM_THRESHOLD_KEY = "system_avail_mem_enough_threshold";//可用内存阈值
    public static final String SYS_TOTAL_MEM_THRESHOLD_KEY = "system_total_mem_enough_threshold";//内存容量阈值
    public static final String USE_SYSTEM_MEMORY_INFO_KEY = "use_system_memory_info";//系统内存检测开关
    public static final String FREE_SYSTEM_MEMORY_KEY = "free_system_memory";//系统剩余内存阈值
    public static final String USE_APP_MEMORY_INFO_KEY = "use_app_memory_info";//APP内存检测开关
    public static final String VM_HEAP_SIZE_LIMIT_KEY = "vm_heap_size_limit";//虚拟机理论上可以向OS申请的最大堆内存阈值
    public static final String TOTAL_VM_HEAP_SIZE_KEY = "total_vm_heap_size";//表示当前的进程一共从OS中申请的最大内存
    public static final String FREE_VM_HEAP_SIZE_KEY = "free_vm_heap_size";
    public static final String NATIVE_HEAP_SIZE_KEY = "native_heap_size";//Android native堆当前占用的内存大小
    public static final String NATIVE_HEAP_ALLOCATED_SIZE_KEY = "native_heap_allocated_size";//Android native堆实际被应用程序使用的内存大小
    public static final String NATIVE_HEAP_FREE_SIZE_KEY = "native_heap_free_size";//Android native堆剩余的内存大小
    public static final String PHONE_TYPE_NO_USE_APP_MEM_KEY = "phone_type_no_use_app_mem";//机型组黑名单
    public static final String PHONE_TYPE_NO_USE_SYS_MEM_KEY = "phone_type_no_use_sys_mem";//机型组黑名单
    public static final String PHONE_TYPE_KEY = "phone_type";//机型组
    public static final String ESKF_MEMORY_INFO_CONTROL_KEY = "eskf_memory_info_control";//ESKF内存检测开关
    public static final String EskfVirtualGyroscopeControlKey = "eskf_virtual_gyroscope_control";//虚拟角速度开关
    /**
     * These ints are used below as config-array indices, regex group numbers, the five-line limit
     * for /proc/meminfo and the switch value 1 that turns a check on.
     */
    public static final int UNUSED_INT_ONE = 1;
    public static final int UNUSED_INT_TWO = 2;
    public static final int UNUSED_INT_THREE = 3;
    public static final int UNUSED_INT_FOUR = 4;
    public static final int UNUSED_INT_FIVE = 5;
    public static final double UNUSED_DOUBLE_ONE_A = 1.0;
    public static final double UNUSED_DOUBLE_ONE_B = 1.0;
    public static final double UNUSED_DOUBLE_ZERO = 0.0;
    public static final double UNUSED_DOUBLE_ZERO_B = 0.0;

    /**
     * -1 is the unset value: a switch of -1 is not 1, so its check is skipped, and a threshold of
     * -1 can never be reached because each comparison first requires the measured value to be at
     * least 0.
     */
    public static final double UNUSED_DOUBLE_A = -1;
    public static final double UNUSED_DOUBLE_B = -1;
    public static final double UNUSED_DOUBLE_C = -1;
    public static final double UNUSED_DOUBLE_D = -1;
    public static final double UNUSED_DOUBLE_E = -1;
    public static final double UNUSED_DOUBLE_F = -1;
    public static final double UNUSED_DOUBLE_G = -1;
    public static final double UNUSED_DOUBLE_H = -1;
    public static final double UNUSED_DOUBLE_I = -1;

    /**
     * Set from memoryInfoConfig[0]; systemMemoryIsEnough runs its test only when this equals
     * exactly 1.
     */
    public static double sysMemSwitch = UNUSED_DOUBLE_A;//系统内存检测开关
    public static double sysTotalMemThreshold = UNUSED_DOUBLE_B;//内存容量阈值
    public static double sysAvailMemThreshold = UNUSED_DOUBLE_C;//可用内存阈值
    public static double appMemSwitch = UNUSED_DOUBLE_D;//JVM内存检测开关
    public static double vmHeapLimitThreshold = UNUSED_DOUBLE_E;//JVM可用最大内存阈值
    public static double appTotalVmThreshold = UNUSED_DOUBLE_F;//JVM当前总内存阈值
    public static double appFreeVmThreshold = UNUSED_DOUBLE_G;//JVM当前空余内存阈值
    public static double nativeHeapAllocThreshold = UNUSED_DOUBLE_H;//实际使用的native堆内存阈值
    public static double nativeHeapThreshold = UNUSED_DOUBLE_I;//native堆可用最大内存阈值
    public static double sysFreeMemThreshold = UNUSED_DOUBLE_A;//系统剩余内存阈值
    public static double nativeHeapFreeThreshold = UNUSED_DOUBLE_A;//native堆剩余内存阈值
    public static String defaultPhoneTypeNoUseSysMem = "";
    public static String defaultPhoneTypeNoUseAppMem = "";

    //配置数组依次为：系统内存开关、内存容量阈值、可用内存阈值、APP内存开关、系统剩余内存阈值及各项APP内存阈值
    public static boolean isMemoryEnough(double[] memoryInfoConfig) {
        // A null or short config returns true, so a missing configuration never blocks the caller;
        // the array needs at least 11 entries, and any entries past index 10 are ignored.
        if (memoryInfoConfig == null || memoryInfoConfig.length < 11) {
            Logger.getInstance().log("MemoryInfoUtils::memoryInfoConfig is error");
            return true;
        }
        // Index mapping: 0 system switch, 1 total threshold, 2 available threshold, 3 app switch,
        // 4 system free threshold, 5 heap limit, 6 total heap, 7 free heap, 8 native allocated, 9
        // native heap, 10 native free. The checks below read these fields, so they must be
        // assigned first.
        sysMemSwitch = memoryInfoConfig[0];
        sysTotalMemThreshold = memoryInfoConfig[UNUSED_INT_ONE];
        sysAvailMemThreshold = memoryInfoConfig[UNUSED_INT_TWO];
        appMemSwitch = memoryInfoConfig[UNUSED_INT_THREE];
        sysFreeMemThreshold = memoryInfoConfig[UNUSED_INT_FOUR];
        vmHeapLimitThreshold = memoryInfoConfig[UNUSED_INT_FIVE];
        appTotalVmThreshold = memoryInfoConfig[6];
        appFreeVmThreshold = memoryInfoConfig[7];
        nativeHeapAllocThreshold = memoryInfoConfig[8];
        nativeHeapThreshold = memoryInfoConfig[9];
        nativeHeapFreeThreshold = memoryInfoConfig[10];
        // Both checks are evaluated before the results are combined, so both run and both log or
        // report even when the first has already failed.
        boolean sysMemStatus = systemMemoryIsEnough();
        boolean appMemStatus = appMemoryIsEnough();
        Logger.getInstance().log("MemoryInfoUtils::sysMemIsEnough:" + sysMemStatus
                + ",appMemIsEnough:" + appMemStatus);
        // Memory counts as enough only when both checks agree; a check that is switched off
        // returns true and so never blocks.
        if (!sysMemStatus || !appMemStatus) {
            return false;
        }
        return true;
    }

    //读取/proc/meminfo的前5行，以逗号拼接
    public static String getSysProcMemInfo() {
        // Each line gets a trailing comma, e.g. "MemTotal: 1863392 kB,MemFree: 4332 kB,". A read
        // failure returns whatever was gathered before it, possibly an empty string.
        FileReader fr = null;
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        try {
            fr = new FileReader("/proc/meminfo");
            br = new BufferedReader(fr, 8192);
            String line = null;
            int count = 0;
            while ((line = br.readLine()) != null) {
                // The limit test comes before appending, so only the first five lines (or fewer if
                // the file is shorter) are kept, and memory fields after the fifth line are never
                // seen.
                if (count >= UNUSED_INT_FIVE) {
                    break;
                }
                sb.append(line);
                sb.append(",");
                count++;
            }
        } catch (Exception e) {
            Logger.getInstance().log("getSysProcMemInfo exception:" + e.toString());
        } finally {
            // The BufferedReader is closed before the FileReader it wraps; a close failure is only
            // logged, and the text gathered so far is still returned.
            try {
                if (br != null) {
                    br.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException e) {
                Logger.getInstance().log("fr or br close exception:" + e.toString());
            }
        }
        return sb.toString();
    }

    /**
     * 检测系统内存是否充足
     */
    public static boolean systemMemoryIsEnough() {
        try {
            // Only a switch value of exactly 1 enables the check; -1 or any other value goes to
            // the log-and-return-true branch.
            if (sysMemSwitch == UNUSED_INT_ONE) {
                String procMemInfo = getSysProcMemInfo();
                // Empty text means the file could not be read, and that case counts as enough
                // memory.
                if (procMemInfo == null || procMemInfo.isEmpty()) {
                    Logger.getInstance().log("MemoryInfoUtils::procMemInfo is null or empty");
                    return true;
                }
                //MemTotal:1863392 kB 系统总物理内存
                //MemFree:4332 kB 系统未使用内存
                //MemAvailable:680492 kB //系统可用内存
                //Buffers:3168 kB 用来给文件做缓冲大小
                //Cached:95296 kB 被高速缓冲存储器（cache memory）用的内存的大小。
                String patternString = "MemTotal:\\s+(\\d+) kB|MemFree:\\s+(\\d+) kB|MemAvailable:\\s+(\\d+) kB|Buffers:\\s+(\\d+) kB|Cached:\\s+(\\d+) kB";
                // Each alternative has its own capture group, so each find matches one field and
                // exactly one of groups 1 to 5 is non-null. The pattern needs whitespace after the
                // colon and the literal " kB" suffix.
                Pattern pattern = Pattern.compile(patternString);
                if (pattern == null) {
                    Logger.getInstance().log("MemoryInfoUtils::pattern is null");
                    return true;
                }
                Matcher matcher = pattern.matcher(procMemInfo);
                if (matcher == null) {
                    Logger.getInstance().log("MemoryInfoUtils::matcher is null");
                    return true;
                }
                // -1 marks a field that was not found in the five lines read.
                double sysTotalMem = UNUSED_DOUBLE_A;
                double sysFreeMem = UNUSED_DOUBLE_A;
                double sysAvailMem = UNUSED_DOUBLE_A;
                double sysBuffersMem = UNUSED_DOUBLE_A;
                double sysCachedMem = UNUSED_DOUBLE_A;
                // If a field name occurs more than once, the last match wins. Long.parseLong
                // throws on a number too large for a long, and the outer catch turns that into
                // true.
                while (matcher.find()) {
                    if (matcher.group(UNUSED_INT_ONE) != null) {
                        sysTotalMem = Long.parseLong(matcher.group(UNUSED_INT_ONE));
                    }
                    if (matcher.group(UNUSED_INT_TWO) != null) {
                        sysFreeMem = Long.parseLong(matcher.group(UNUSED_INT_TWO));
                    }
                    if (matcher.group(UNUSED_INT_THREE) != null) {
                        sysAvailMem = Long.parseLong(matcher.group(UNUSED_INT_THREE));
                    }
                    if (matcher.group(UNUSED_INT_FOUR) != null) {
                        sysBuffersMem = Long.parseLong(matcher.group(UNUSED_INT_FOUR));
                    }
                    if (matcher.group(UNUSED_INT_FIVE) != null) {
                        sysCachedMem = Long.parseLong(matcher.group(UNUSED_INT_FIVE));
                    }
                }
                // Converts kB to MB rounded to two decimals: 1863392 kB / 1024 = 1819.71875, times
                // 100 rounds to 181972, which gives 1819.72. A missing field (-1) becomes -0.1
                // through the same formula; it is still negative, so its threshold test below is
                // skipped.
                sysTotalMem = Math.round(sysTotalMem / 1024.0 * 100.0) / 100.0;
                // MemAvailable keeps its raw -1 when it is absent instead of going through the
                // rounding; either way it stays negative.
                sysAvailMem = sysAvailMem < 0 ? sysAvailMem : Math.round(sysAvailMem / 1024.0 * 100.0) / 100.0;

                sysFreeMem = Math.round(sysFreeMem / 1024.0 * 100.0) / 100.0;

                sysBuffersMem = Math.round(sysBuffersMem / 1024.0 * 100.0) / 100.0;

                sysCachedMem = Math.round(sysCachedMem / 1024.0 * 100.0) / 100.0;

                Logger.getInstance().log("MemoryInfoUtils::sysMemoryInfo:" + sysTotalMem + "," + sysAvailMem
                        + "," + sysFreeMem + "," + sysBuffersMem + "," + sysCachedMem);

                // One map collects the failure markers from all three tests and, when reporting is
                // enabled, the measured values as well, so a single event carries both.
                HashMap<String, Object> mapData = new HashMap<>();
                boolean sysMemStatus = true;
                // A value fails when it is non-negative and at or below its threshold, so being
                // equal to the threshold already counts as not enough. For example, 1819.72 MB
                // total against a threshold of 2048 fails, while a missing reading never fails.
                if (sysTotalMem >= 0 && sysTotalMem <= sysTotalMemThreshold) {
                    mapData.put("ad_sys_mem_total_status", "system_memory_total_not_enough");
                    mapData.put("ad_sys_mem_total_not_enough", sysTotalMem);
                    sysMemStatus = false;
                }
                boolean sysAvailMemStatus = true;
                if (sysAvailMem >= 0 && sysAvailMem <= sysAvailMemThreshold) {
                    mapData.put("ad_sys_mem_avai_status", "system_memory_available_not_enough");
                    mapData.put("ad_sye_mem_avai_not_enough", sysAvailMem);
                    sysAvailMemStatus = false;
                }
                boolean sysFreeMemStatus = true;
                if (sysFreeMem >= 0 && sysFreeMem <= sysFreeMemThreshold) {
                    mapData.put("ad_sys_mem_free_status", "system_memory_free_not_enough");
                    mapData.put("ad_sys_mem_free_not_enough", sysFreeMem);
                    sysFreeMemStatus = false;
                }

                // The event is sent whether or not any test failed. When reporting is off, the
                // failure markers put into the map above go nowhere.
                if (VdrSensorConfig.isOmegaUploadEnabled()) {
                    mapData.put("ad_sys_mem_info_detection", "true");
                    mapData.put("ad_sys_mem_total", sysTotalMem);
                    mapData.put("ad_sys_mem_available", sysAvailMem);
                    mapData.put("ad_sys_mem_free", sysFreeMem);
                    mapData.put("device_model", DeviceInfo.getOsVersion());
                    // These two entries take GnssCollector's static fields as they stand at the
                    // moment of the check.
                    mapData.put("order_id", GnssCollector.lastSourceName);
                    mapData.put("driver_state", GnssCollector.lastSourceId);
                    mapData.put("is_back_ground", DeviceInfo.isBackgroundNow());
                    Omega.trackEvent("pub_sensor_register_failed_bt", mapData);
                }
                // All three system tests must pass; total, available and free are each checked on
                // their own.
                if (!sysFreeMemStatus || !sysAvailMemStatus || !sysMemStatus) {
                    Logger.getInstance().log("MemoryInfoUtils::sysMemory is not enough:"
                            + sysTotalMem + "," + sysAvailMem + "," + sysFreeMem);
                    return false;
                }
            } else {
                Logger.getInstance().log("MemoryInfoUtils::not use system memory info");
            }
        } catch (Throwable e) {
            Logger.getInstance().log("systemMemoryIsEnough throwable e:" + e.toString());
            return true;
        }
        return true;
    }

    /**
     * 检测APP内存是否充足
     */
    public static boolean appMemoryIsEnough() {
        try {
            // As in the system check, the tests run only when the switch is exactly 1.
            if (appMemSwitch == UNUSED_INT_ONE) {
                // Converts bytes to MB with two decimals: a heap limit of 268435456 bytes /
                // 1048576 = 256.0, which stays 256.0 after rounding.
                double vmHeapLimit = Math.round(getMaxMemory() / (1024.0 * 1024.0) * 100.0) / 100.0;
                double totalVmHeap = Math.round(getTotalVmHeapSize() / (1024.0 * 1024.0) * 100.0) / 100.0;
                // freeVmHeap comes from Runtime.freeMemory and is the value tested against
                // appFreeVmThreshold. The next value, freeMemory, comes from getFreeVmHeapSize,
                // which returns total minus free, and it is only logged.
                double freeVmHeap = Math.round(getFreeMemory() / (1024.0 * 1024.0) * 100.0) / 100.0;
                double freeMemory = Math.round(getFreeVmHeapSize() / (1024.0 * 1024.0) * 100.0) / 100.0;
                double allocatedMemory = Math.round(getNativeHeapAllocatedSize() / (1024.0 * 1024.0) * 100.0) / 100.0;
                double nativeHeapMemory = Math.round(getNativeHeapSize() / (1024.0 * 1024.0) * 100.0) / 100.0;
                double freeHeapMemory = Math.round(getNativeHeapFreeSize() / (1024.0 * 1024.0) * 100.0) / 100.0;
                // getVmSize returns the number from the VmSize line as written, so appMemory is
                // not divided like the byte values above. It is only logged, and it is -1 when the
                // status file cannot be parsed.
                double appMemory = Math.round(getVmSize() * 100.0) / 100.0;

                Logger.getInstance().log("MemoryInfoUtils::appMemoryInfo:" + vmHeapLimit + "," + totalVmHeap
                        + "," + freeVmHeap + "," + freeMemory + "," + allocatedMemory
                        + "," + nativeHeapMemory + "," + freeHeapMemory + "," + appMemory);

                // Six tests follow, all with the same rule: a non-negative reading at or below its
                // threshold fails and adds a status marker and the value to the map.
                HashMap<String, Object> mapData = new HashMap<>();
                boolean vmHeapLimitStatus = true;
                if (vmHeapLimit >= 0 && vmHeapLimit <= vmHeapLimitThreshold) {
                    mapData.put("ad_vm_heap_limit_status", "vm_heap_size_limit_not_enough");
                    mapData.put("ad_vm_heap_limit_not_enough", vmHeapLimit);
                    vmHeapLimitStatus = false;
                }
                boolean totalHeapStatus = true;
                if (totalVmHeap >= 0 && totalVmHeap <= appTotalVmThreshold) {
                    mapData.put("ad_total_vm_heap_status", "total_vm_heap_size_not_enough");
                    mapData.put("ad_total_vm_heap_not_enough", totalVmHeap);
                    totalHeapStatus = false;
                }

                boolean freeHeapStatus = true;
                if (freeVmHeap >= 0 && freeVmHeap <= appFreeVmThreshold) {
                    mapData.put("ad_vm_free_mem_status", "free_memory_size_not_enough");
                    mapData.put("ad_vm_free_mem_not_enough", freeVmHeap);
                    freeHeapStatus = false;
                }

                boolean allocatedMemStatus = true;
                // nativeHeapAllocThreshold works as a lower bound like the other thresholds, so a
                // small allocation, e.g. 12.5 MB against a threshold of 20, counts as not enough.
                if (allocatedMemory >= 0 && allocatedMemory <= nativeHeapAllocThreshold) {
                    mapData.put("ad_nati_heap_alloc_status", "android_native_heap_allocated_size_not_enough");
                    mapData.put("ad_nati_heap_alloc_not_enough", allocatedMemory);
                    allocatedMemStatus = false;
                }

                boolean nativeHeapMemStatus = true;
                if (nativeHeapMemory >= 0 && nativeHeapMemory <= nativeHeapThreshold) {
                    mapData.put("ad_nati_heap_status", "native_heap_size_not_enough");
                    mapData.put("ad_nati_heap_not_enough", nativeHeapMemory);
                    nativeHeapMemStatus = false;
                }
                boolean freeHeapMemStatus = true;
                if (freeHeapMemory >= 0 && freeHeapMemory <= nativeHeapFreeThreshold) {
                    mapData.put("ad_nati_heap_free_status", "native_heap_free_size_not_enough");
                    mapData.put("ad_nati_heap_free_not_enough", freeHeapMemory);
                    freeHeapMemStatus = false;
                }

                // The event is sent whatever the outcome; it carries all six tested values but not
                // freeMemory or appMemory.
                if (VdrSensorConfig.isOmegaUploadEnabled()) {
                    mapData.put("ad_app_mem_info_detection", "true");
                    mapData.put("ad_app_mem_vm_heap_limit", vmHeapLimit);
                    mapData.put("ad_app_mem_total_vm_heap", totalVmHeap);
                    mapData.put("ad_app_mem_free_vm_heap", freeVmHeap);
                    mapData.put("ad_app_mem_nati_heap_alloc", allocatedMemory);
                    mapData.put("ad_app_mem_nati_heap", nativeHeapMemory);
                    mapData.put("ad_app_mem_nati_heap_free", freeHeapMemory);
                    mapData.put("device_model", DeviceInfo.getOsVersion());
                    mapData.put("order_id", GnssCollector.lastSourceName);
                    mapData.put("driver_state", GnssCollector.lastSourceId);
                    mapData.put("is_back_ground", DeviceInfo.isBackgroundNow());
                    Omega.trackEvent("pub_sensor_register_failed_bt", mapData);
                }
                // One failed test is enough to make the whole app check fail.
                if (!vmHeapLimitStatus || !totalHeapStatus || !freeHeapStatus || !allocatedMemStatus || !nativeHeapMemStatus || !freeHeapMemStatus) {
                    Logger.getInstance().log("MemoryInfoUtils::app memory not enough:" + vmHeapLimit + "," + totalVmHeap
                            + "," + freeVmHeap + "," + freeMemory + "," + allocatedMemory
                            + "," + nativeHeapMemory + "," + freeHeapMemory + "," + appMemory);
                    return false;
                }
            } else {
                Logger.getInstance().log("MemoryInfoUtils::not use app memory");
            }
        } catch (Throwable e) {
            Logger.getInstance().log("appMemoryIsEnough throwable e:" + e.toString());
            return true;
        }
        return true;
    }

    /**
     * 返回VM可以使用的内存
     */
     /*当Java应用程序尝试为一个对象分配内存时，
    Java虚拟机会试图向操作系统申请相应的物理内存，
    这个内存大小不能超过Java虚拟机的堆内存进程空间上限。
     这个上限是可以通过 -Xmx 启动参数来配置的。*/
    public static long getMaxMemory() {
        // Gives the most bytes the heap may grow to. Runtime returns Long.MAX_VALUE when there is
        // no limit; the MB figure derived from it is then huge and never fails its test.
        return Runtime.getRuntime().maxMemory();
    }

    /*返回VM可用内存*/
    public static long getFreeMemory() {
        // Gives the bytes of unused space inside the heap the runtime currently holds, not the
        // space the heap could still grow into.
        return Runtime.getRuntime().freeMemory();
    }

    /*返回表示当前的进程一共从OS中申请的内存。*/
    public static long getTotalVmHeapSize() {
        // Gives the bytes the heap currently holds; this is at most maxMemory and may grow or
        // shrink over time.
        return Runtime.getRuntime().totalMemory();
    }

    /*表示VM当前已使用的内存*/
    public static long getFreeVmHeapSize() {
        // Gives the bytes in use, e.g. a totalMemory of 64 MB minus a freeMemory of 20 MB gives 44
        // MB.
        Runtime runtime = Runtime.getRuntime();
        return runtime.totalMemory() - runtime.freeMemory();
    }

    /*表示当前的进程使用的虚拟内存(VmSize)*/
    public static long getVmSize() {
        // Reads /proc/<pid>/status for this process and returns the first number on its VmSize
        // line, e.g. "VmSize: 1523456 kB" gives 1523456. It returns -1 when the file is empty or
        // unreadable, or holds no digits where expected.
        try {
            String path = String.format("/proc/%s/status", getAppPid());
            if (!TextUtils.isEmpty(path)) {
                // getStringFromFile returns an empty string rather than null when it fails, so
                // trim always has a string to work on and the empty test below catches a failed
                // read.
                String status = getStringFromFile(path).trim();
                if (status == null || status.isEmpty()) {
                    return -1;
                }
                String[] statusSplit = status.split("\n");
                if (statusSplit != null && statusSplit.length > 0) {
                    for (String line : statusSplit) {
                        // Only the first VmSize line that contains digits is used; the loop
                        // returns as soon as it finds one.
                        if (line != null && !line.isEmpty() && line.startsWith("VmSize")) {
                            Pattern pattern = Pattern.compile("\\d+");
                            if (pattern == null) {
                                continue;
                            }
                            Matcher matcher = pattern.matcher(line);
                            if (matcher == null) {
                                continue;
                            }
                            if (matcher.find()) {
                                return Long.parseLong(matcher.group());
                            }
                        }
                    }
                }
                // Reached only when no VmSize line gave a number; it falls back to the first run
                // of digits on the 13th line, chosen by position alone.
                if (statusSplit != null && statusSplit.length >= 13) {
                    Pattern pattern = Pattern.compile("\\d+");
                    if (pattern == null) {
                        return -1;
                    }
                    Matcher matcher = pattern.matcher(statusSplit[12]);
                    if (matcher == null) {
                        return -1;
                    }
                    if (matcher.find()) {
                        return Long.parseLong(matcher.group());
                    }
                }
            } else {
                Logger.getInstance().log("MemoryInfoUtils::status is null or empty");
            }
        } catch (Exception e) {
            Logger.getInstance().log("getVmSize exception:" + e.toString());
        }
        return -1;
    }

    /**
     * Supplies the pid for the /proc path, so getVmSize reads this process's own status.
     */
    public static int getAppPid() {
        return android.os.Process.myPid();
    }

    //app的C堆（native heap）的当前大小
    public static long getNativeHeapSize() {
        // The value is in bytes; appMemoryIsEnough converts all three native values to MB the same
        // way as the heap values.
        return Debug.getNativeHeapSize();
    }

    //实际被应用程序使用的app的C堆大小内存容量
    public static long getNativeHeapAllocatedSize() {
        return Debug.getNativeHeapAllocatedSize();
    }

    //App的C堆的可用空余内存
    public static long getNativeHeapFreeSize() {
        return Debug.getNativeHeapFreeSize();
    }

/*        getMaxMemory:当虚拟机尝试使用超过最大内存的时候会抛出OutOfMemoryError
            所以这个函数可以用来判断虚拟机将会使用的内存总量
        totalMemory():Returns the total amount of memory in the Java virtual machine.
            The value returned by this method may vary over time, depending on the host environment.
            Note that the amount of memory required to hold an object of any given type
            may be implementation-dependent.
        freeMemory() :Returns the amount of free memory in the Java Virtual Machine.
            Calling the gc method may result in increasing the value returned by freeMemory.
        上面三者间的关系是:*/
         /*maxMemory=totalMemory+剩余可分配内存量*/
         /*totalMemory=u第一部分(freeMemory)+u第二部分(正在使用的)*/



    public static String getStringFromFile(String path) {
        // Returns the whole file as text, or an empty string if opening or reading fails. The
        // stream is closed again in finally after the reader has closed it, and a second close of
        // a FileInputStream has no effect.
        File file = new File(path);
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            return convertStreamToString(is);
        } catch (Exception e) {
            Logger.getInstance().log("getStringFromFile exception:" + e.toString());
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                Logger.getInstance().log("getStringFromFile IOException:" + e.toString());
            }
        }
        return "";
    }

    /**
     * Reads the stream as UTF-8 line by line and appends '\n' after every line, including the
     * last, so "a\nb" without a final newline comes back as "a\nb\n". On a read error it returns
     * the lines read so far.
     */
    public static String convertStreamToString(InputStream is) {
        StringBuilder sb = new StringBuilder();
        String line;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (Exception e) {
            Logger.getInstance().log("convertStreamToString exception:" + e.toString());
        } finally {
            try {
                if (reader != null) {
                    // Closing the BufferedReader also closes the InputStreamReader and the stream
                    // the caller passed in.
                    reader.close();
                }
            } catch (IOException e) {
                Logger.getInstance().log("convertStreamToString IOException:" + e.toString());
            }
        }
        return sb.toString();
    }
}
