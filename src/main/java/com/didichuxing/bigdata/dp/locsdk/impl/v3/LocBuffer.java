/*
 * Filters location responses by distance against a short history of recently accepted points. Each
 * response is reduced to the GCJ coordinates of its highest-confidence location. acceptResponse
 * then rejects that point only when it lies more than 10 km from every stored point and less than
 * a minute has passed since the last accepted fix. Otherwise it appends the point or restarts the
 * history from it.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.EvilTransform;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 缓存定位的结果值，是否接受结果，由距离决定。
 */
class LocBuffer implements ILocBuffer{

    public class LonLat{
        public double lon;
        public double lat;
        public LonLat(double lon, double lat) {
            this.lon = lon;
            this.lat = lat;
        }
    }

    /**
     * The oldest point sits at the head. Points enter through addToHistory, which caps the history
     * at maxSize, or by direct adds right after the history is cleared.
     */
    public Queue<LonLat> history = new LinkedList<>();
    public long lastUpdateTime;
    /**
     * If more than this many milliseconds pass without an accepted fix, the history is discarded
     * and the next fix is taken as a fresh start.
     */
    public final long resetIntervalMs = 60 * 1000;
    /**
     * Compared against EvilTransform.calcDistance results for each stored point.
     */
    public final long maxDistanceMeters = 10 * 1000;
    public final int  maxSize = 10;

    public LocBuffer() {
        history.clear();
        lastUpdateTime = 0;
    }

    @Override
    public void clear() {
        history.clear();
        lastUpdateTime = 0;
    }

    public final void addToHistory(LonLat lonLat) {
        if (history.size() >= maxSize) {
            history.poll();
        }
        history.add(lonLat);
    }


    /**
     * Requires at least one location. On a tie the earlier entry wins, because only a strictly
     * higher confidence replaces the current best.
     */
    public final LonLat getBestLonLat(LocationServiceResponse resp) {
        List<location_info_t> locations = resp.locations;

        location_info_t bestLoc = locations.get(0);
        for (int i = 1; i < locations.size(); ++i) {
            if (locations.get(i).confidence > bestLoc.confidence) {
                bestLoc = locations.get(i);
            }
        }

        return new LonLat(bestLoc.lon_gcj, bestLoc.lat_gcj);
    }

    /**
     * 如果有定位多次坐标之间相距较远的现象，将后面一个较远的定位丢弃，只取当前应该取的值
     * 会缓存定位历史，如果历史比较久了，也会接受丢弃的值
     */
    @Override
    public boolean acceptResponse(LocationServiceResponse resp) {
        boolean res = true;
        // A null response or an empty location list is rejected without touching the history or
        // the timer.
        if (resp == null || resp.locations.size() <= 0) {
            res = false;
        } else {
            LonLat bestLonLat = getBestLonLat(resp);
            if(history.size() <= 0) {
                lastUpdateTime = System.currentTimeMillis();
                res = true;
                history.add(bestLonLat);
            } else {
                long current = System.currentTimeMillis();
                // Example: last accepted at time t and now at t+61 s. The gap of 61 000 ms exceeds
                // 60 000, so this point is accepted and becomes the only history entry, whatever
                // its distance.
                if (current - lastUpdateTime > resetIntervalMs) {
                    history.clear();
                    history.add(bestLonLat);
                    res = true;
                    lastUpdateTime = current;
                } else {
                    // isAnyFound becomes true if some stored point is more than 10 km away.
                    // isAllFound stays true only if every stored point is that far.
                    boolean isAnyFound = false;
                    boolean isAllFound = true;

                    Iterator<LonLat> iterator = history.iterator();
                    while (iterator.hasNext()) {
                        LonLat lonLat = iterator.next();
                        double distance = EvilTransform.calcDistance(bestLonLat.lon, bestLonLat.lat, lonLat.lon, lonLat.lat);
                        if (distance > maxDistanceMeters) {
                            isAnyFound = true;
                        } else {
                            isAllFound = false;
                        }
                    }
                    // Every stored point is within 10 km, so the point is appended, evicting the
                    // oldest once ten are stored.
                    if (!isAnyFound) {
                        res = true;
                        addToHistory(bestLonLat);
                        lastUpdateTime = current;
                    } else if (isAllFound) {
                        res = false;
                    } else {
                        res = true;
                        history.clear();
                        history.add(bestLonLat);
                        lastUpdateTime = current;
                    }
                }

            }
        }
        return res;
    }
}
