/*
 * Keeps timestamped records in a thread-safe insertion-order queue, filtering each add by a
 * minimum spacing and an optional duplicate-timestamp check against the last accepted record.
 * After every accepted add, the queue and expiryMillis go to TrackUtils.trimExpired. Readers can
 * peek, take the newest n, slice a time range, copy all, or drain.
 */
package a40;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.TrackLog;
import app.track.util.TrackUtils;

import com.didichuxing.tracklib.model.TimedRecord;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 时间区间 缓存
 */
public class CacheCollection<T extends TimedRecord> {
    public static final String NAME = "CacheCollection";
    public Queue<T> items = new ConcurrentLinkedQueue<>();
    // 过期时长（millis）
    public long expiryMillis;
    // 最小的入队记录时间间隔
    public long minInterval = 0;
    /**
     * Last accepted record. Neither clear nor drain resets it, so the interval and duplicate
     * checks still compare against it afterwards.
     */
    public T lastItem;
    public boolean duplicateAllowed;


    /**
     * 指定过期时长（millis）构造函数
     *
     * @param expiryMillis 过期时长（millis）
     */
    public CacheCollection(long expiryMillis) {
        this(expiryMillis, true);
    }

    public CacheCollection(long expiryMillis, boolean isDuplicateAllowed) {
        this.expiryMillis = expiryMillis;
        this.duplicateAllowed = isDuplicateAllowed;
    }

    /**
     * 是否 满足最小时间间隔
     */
    public final boolean passesInterval(@NonNull T item) {
        // With minInterval 1000 and a last stamp of 5000, an item at 5400 fails, 6000 passes, and
        // 4000 passes because a non-positive gap is always accepted.
        if (minInterval > 0 && lastItem != null) {
            long interval = item.getTimeStamp() - lastItem.getTimeStamp();
            return (interval <= 0 || interval >= minInterval);
        }

        return true;
    }

    /**
     * 清空数据
     */
    public void clear() {
        items.clear();
    }

    /**
     * 集合大小
     */
    public int size() {
        return items.size();
    }


    /**
     * 获取过期时长
     */
    public long getExpiryMillis() {
        return expiryMillis;
    }

    /**
     * 获取 最小时间间隔
     */
    public long getMinInterval() {
        return minInterval;
    }

    /**
     * 设置过期时长（millis）
     *
     * @param expiryMillis 过期时长（millis）
     */
    public void setExpiryMillis(long expiryMillis) {
        this.expiryMillis = expiryMillis;
    }

    /**
     * 队列是否是空
     */
    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * 是否已经过期
     *
     * @param cacheMillis 缓存时长（millis）
     */
    public boolean isExpired(long cacheMillis) {
        T firstItem = peek();
        // An empty queue never counts as expired. With cacheMillis 60000, a head stamped exactly
        // 60000 ms before now already counts as expired.
        return (firstItem != null && System.currentTimeMillis() - firstItem.getTimeStamp() >= cacheMillis);
    }

    /**
     * 入队
     */
    public void add(T item) {
        // Rejected items leave lastItem untouched, so spacing is measured from the last accepted
        // record.
        if (item != null && passesInterval(item) && isNotDuplicate(item)) {
            items.add(item);
            TrackUtils.trimExpired(items, expiryMillis);
            lastItem = item;
        }
    }

    /**
     * 设置最小记录间隔
     */
    public void setMinInterval(long minInterval) {
        this.minInterval = minInterval;
    }

    /**
     * 设置 是否允许重复
     */
    public void setDuplicateAllowed(boolean isDuplicateAllowed) {
        this.duplicateAllowed = isDuplicateAllowed;
    }

    /**
     * 是否不是重复的时间戳
     */
    public final boolean isNotDuplicate(@NonNull T item) {
        // Compares only with the last accepted stamp, not with the whole queue.
        return (duplicateAllowed
                || lastItem == null
                || item.getTimeStamp() != lastItem.getTimeStamp());
    }

    /**
     * 取第一个对象
     */
    public T peek() {
        return items.peek();
    }

    /**
     * 取最后N个对象
     */
    public List<T> takeLast(final int n) {
        // A negative n makes the ArrayList constructor throw IllegalArgumentException.
        List<T> result = new ArrayList<>(n);
        int count = items.size() - n, idx = 0;
        if (count < 0) {
            count = 0;
        }

        for (T item : items) {
            // With 5 items and n of 2, count is 3, so items four and five are kept in queue order.
            if (++idx > count) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * 取所有数据
     */
    public List<T> toList() {
        return new ArrayList<>(items);
    }

    /**
     * 取 【a,b) 区间的数据
     */
    public List<T> between(long millisA, long millisB) {
        TrackLog.debug("[" + NAME + "] startMillis: " + millisA + " endMillis: " + millisB + " size: " + items.size());
        List<T> result = new LinkedList<>();
        // A non-positive bound or an empty range gives an empty list without scanning.
        if (millisA <= 0 || millisB <= 0 || millisB <= millisA) {
            return result;
        }

        for (T item : items) {
            // With bounds 1000 and 2000, a stamp of 1000 is kept and 2000 is not.
            if (item.getTimeStamp() >= millisA && item.getTimeStamp() < millisB) {
                result.add(item);
            }
        }
        return result;
    }


    @Nullable
    public T getLastItem() {
        return lastItem;
    }

    /**
     * 全部取走，全部取走后，原集合会清空
     */
    public List<T> drain() {
        List<T> results = new LinkedList<>();
        TimedRecord item;
        // Polls until the queue reports empty, so items added during the loop are taken too.
        while ((item = items.poll()) != null) {
            results.add((T) item);
        }
        return results;
    }


}
