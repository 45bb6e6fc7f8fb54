/*
 * Rate-limits custom exception reports per key and sends them in the background from a single
 * instance held in a nested holder class. init must run first: it sets the per-key cap and creates
 * the count map, and report drops every call until then. Each report call trims the key to 1024
 * bytes and bumps that key's count. It skips the report once the count reaches the cap. Otherwise
 * it builds the report on a Task, maps the level to a lowercase string, and sends it.
 */
package app.report2;

import log.CommonUtil;
import log.Logger2;

import androidx.annotation.NonNull;

import com.didichuxing.mas.sdk.quality.report.collector.customexception.CustomExceptionLevel;

import java.util.HashMap;
import java.util.Map;

import report.Report;
import report.ReportBuilder;
import report.ReportSender;

import task.Task;

/**
 *
 * 自定义异常服务类
 * 提供初始化API
 * 提供上报异常API
 * 包含级别信息，错误信息，异常，额外信息
 *
 */
public class CustomExceptionService {
    /**
     * Per-key count of report calls seen; null until init.
     */
    public Map<String, Integer> keyCounts;
    public boolean initialized = false;
    // 每个key的上报上限，默认50
    public int maxPerKey = 50;


    private CustomExceptionService() {

    }

    public static class InstanceHolder {
        public static final CustomExceptionService instance = new CustomExceptionService();

        public static CustomExceptionService getInstance() {
            return instance;
        }
    }

    public static CustomExceptionService getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 根据key返回上报次数计数，第一次是0；未初始化或key为null时返回-1
     */
    public final int nextKeyCount(String key) {
        if (keyCounts == null || key == null) {
            return -1;
        }
        // The count keeps growing after the cap is reached, so a key never becomes reportable
        // again until init replaces the map.
        if (keyCounts.containsKey(key)) {
            int count = keyCounts.get(key) + 1;
            keyCounts.put(key, count);
            return count;
        } else {
            keyCounts.put(key, 0);
            return 0;
        }
    }

    public void init(int maxNumPerKey) {
        this.maxPerKey = maxNumPerKey;
        this.keyCounts = new HashMap<String, Integer>();
        this.initialized = true;
    }

    public synchronized void report(String key,
                                    @NonNull String message,
                                    CustomExceptionLevel level,
                                    Throwable throwable,
                                    Map<String, String> extra) {
        if (!initialized) {
            Logger2.log("CustomExceptionService is no init");
            return;
        }
        if (keyCounts == null) {
            Logger2.log("CustomExceptionService customKeyMap is null");
            return;
        }
        String limitedKey = CommonUtil.limitStringBytes(key, 1024);
        // A null key becomes the empty string, so null-key reports share one map entry and are
        // capped like any other key.
        final String keyString = key == null ? "" : limitedKey;
        int count = nextKeyCount(keyString);
        if (count == -1) {
            return;
        }

        // With maxPerKey 50, the calls counted 0 to 49 for a key are reported and every later call
        // is dropped.
        if (count >= maxPerKey) {
            return;
        }

        // Building and sending run on a separate Task, so report returns without waiting for
        // delivery; the message is also cut to 1024 bytes inside the task.
        new Task() {
            @Override
            public void run() {
                Report report = ReportBuilder.create(keyString, CommonUtil.limitStringBytes(message, 1024), throwable, extra);
                switch (level) {
                    case INFO:
                        report.setLevel("info");
                        break;
                    case WARN:
                        report.setLevel("warn");
                        break;
                    case ERROR:
                        report.setLevel("error");
                        break;
                    case CRITICAL:
                        report.setLevel("critical");
                        break;
                    default:
                        // 不设置级别
                        break;
                }
                ReportSender.send(report);
            }
        }.start();
    }
}
