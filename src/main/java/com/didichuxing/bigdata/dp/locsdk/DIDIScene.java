/*
 * Carries a scene value and an optional start point, timestamped with SystemClock.uptimeMillis
 * when constructed. updateTime is final, so later setScene or setStartPoint calls change the
 * content but keep the construction time.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.os.SystemClock;

import java.io.Serializable;

public class DIDIScene implements Serializable {

    /**
     * Both constructors overwrite this default with their argument, null included.
     */
    private Scene scene = Scene.UNKNOW;
    private StartPoint startPoint;
    private final long updateTime;

    public DIDIScene(Scene scene) {
        this.scene = scene;
        updateTime = SystemClock.uptimeMillis();
    }

    public DIDIScene(Scene scene, StartPoint startPoint) {
        this.scene = scene;
        this.startPoint = startPoint;
        updateTime = SystemClock.uptimeMillis();
    }

    public void setStartPoint(StartPoint startPoint) {
        this.startPoint = startPoint;
    }

    public StartPoint getStartPoint() {
        return startPoint;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public Scene getScene() {
        return scene;
    }

    public static  class StartPoint {
        public double longitude;//经度
        public double latitude;//纬度
        /**
         * Neither constructor sets this and isValid does not check it, so it stays 0 unless
         * setTimestamp is called.
         */
        public long timestamp;

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLatitude(double latitude) {

            this.latitude = latitude;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public boolean isValid() {
            // Bounds are inclusive: latitude 90.0 and longitude -180.0 pass. NaN fails every
            // comparison, so a NaN value passes this test and reaches the last check.
            if (longitude > 180.0 || latitude > 90.0 || longitude < -180.0 || latitude < -90.0) {
                return false;
            } else if (longitude == 0.0 && latitude == 0.0) {
                return false;
            } else {
                // Catches NaN: for example, (NaN, 30) passes both earlier tests and is rejected
                // here.
                return !Double.isNaN(longitude) && !Double.isNaN(latitude);
            }
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public double getLatitude() {
            return latitude;
        }
    }

    public enum Scene {

        /**
         * 默认初始值
         */
        UNKNOW,
        /**
         * 进入机场
         */
        AIRPORT_IN,
        /**
         * 离开机场
         */
        AIRPORT_OUT
    }
}
