/*
 * Throttles incoming motion samples, runs each passed sample through a filter and a prerule gate,
 * and once the gate accepts, predicts a risk class from features of the prerule window.
 * Predictions of the default class or type4 are re-checked against a copy of recent GPS fixes, and
 * other results are refined by MotionClassifier.classify. The final type and a JSON dump of the
 * window go to the callback. GPS fixes arrive through recordGps into the ring in riskBuffer, and
 * every access to the ring synchronizes on riskBuffer. Detection works on a copy of the ring, so
 * it never holds that lock while classifying.
 */
package app.motion;

import com.kuaidadi.dss.bean.SensorDetectConfig;

public class RiskDetector {
    public String deviceType = null;
    public String modelVersion = null;
    public int logType = 0;
    public String version = null;

    /**
     * Time of the last sample handed to detect, used as the baseline for the 95-unit throttle in
     * onMotion.
     */
    public long lastMotionTime;
    public MotionFilter motionFilter = null;
    public PreruleDetector preruleModel = null;
    public TreeEnsemblePredictor predictor = null;
    public listener.RiskCallback callback = null;
    /**
     * Shared between the GPS writer and detection; it also keeps the eAcc values from the latest
     * classification for buildJson.
     */
    public final sensor.SnapshotBuffer riskBuffer;
    public long gpsElapsed = 0;
    public long lastGpsTime = 0;

    /**
     * Null strings in the config fall back to "Unknown". Building the predictor loads its model
     * into static fields, so each new detector replaces the trees used by every instance.
     */
    public RiskDetector(SensorDetectConfig config, listener.RiskCallback callback)
    {
        if (config.deviceType != null) {
            deviceType = config.deviceType;
        } else {
            deviceType = "Unknown";
        }

        if (config.modelVersion != null) {
            modelVersion = config.modelVersion;
        } else {
            modelVersion = "Unknown";
        }

        logType = config.logType;

        if (config.version != null) {
            version = config.version;
        } else {
            version = "Unknown";
        }

        motionFilter = new MotionFilter();

        preruleModel = new PreruleDetector(config.preruleParam);
        predictor = new TreeEnsemblePredictor(config);
        lastMotionTime = 0;
        riskBuffer = new sensor.SnapshotBuffer();
        this.callback = callback;
    }

    /**
     * Returns -1 for a dropped sample, otherwise detect's result. Example: with baseline 1000, a
     * sample at 1050 is dropped without moving the baseline, and one at 1095 runs detect. A time
     * before the baseline only resets the baseline. Because the baseline starts at 0, the first
     * sample usually runs detect.
     */
    public synchronized int onMotion(sensor.MotionData data)
    {
        long delta = data.time - lastMotionTime;

        if (delta >= 95L) {
            lastMotionTime = data.time;
            return detect(data);
        }

        if (delta < 0) {
            lastMotionTime = data.time;
        }

        return -1;
    }

    /**
     * Appends to sb and returns its whole content, so text already in sb stays in front of the
     * JSON. Times are -1 when the window is empty.
     */
    public String buildJson(StringBuilder sb, int riskType, int gpsReason)
    {
        long startTime;
        long endTime;
        int count = preruleModel.window().count;

        if (count >= 1) {
            startTime = preruleModel.window().items[0].time;
            endTime = preruleModel.window().items[count - 1].time;
        } else {
            startTime = -1;
            endTime = -1;
        }

        // Starts at 0, so an empty window reports max_acc 0.0.
        double maxAcc = 0.0;

        for (int i = 0; i < preruleModel.window().count; ++i) {
            double value = ModelUtil.power(preruleModel.window().items[i].linAcc.norm(), 2);
            if (value >= maxAcc) {
                maxAcc = value;
            }
        }

        sb.append(String.format("{\"risk_type\":%d,", riskType));
        sb.append(String.format("\"device\":\"%s\",", deviceType));
        sb.append(String.format("\"start_t\":%s,", startTime));
        sb.append(String.format("\"end_t\":%s,", endTime));
        sb.append(String.format("\"eAcc\":%s,", riskBuffer.eAcc));
        sb.append(String.format("\"secondEAcc\":%s,", riskBuffer.secondEAcc));
        sb.append(String.format("\"max_acc\":%.6f,", maxAcc));
        // The reason is written as a quoted string even though it is an int.
        sb.append(String.format("\"gps_reason\":\"%s\",", gpsReason));
        sb.append("\"sensors\":{");
        sb.append(String.format("\"treeVer\":%d,", 6));
        sb.append(String.format("\"version\":\"%s\",", modelVersion));
        sb.append(String.format("\"model_version\":\"%s\",", version));
        sb.append("\"data\":[");

        for (int i = 0; i < preruleModel.window().count; ++i) {
            sensor.MotionData item = preruleModel.window().items[i];
            sb.append(String.format("{\"acc\":{\"d\":[%.6f, %.6f, %.6f],\"t\":%s},",
                    new Object[] {item.acc.x, item.acc.y, item.acc.z, item.time}));
            sb.append(String.format("\"grav\":{\"d\":[%.6f, %.6f, %.6f],\"t\":%s},",
                    new Object[] {item.grav.x, item.grav.y, item.grav.z, item.time}));
            sb.append(String.format("\"linAcc\":{\"d\":[%.6f, %.6f, %.6f],\"t\":%s},",
                    new Object[] {item.linAcc.x, item.linAcc.y, item.linAcc.z, item.time}));
            sb.append(String.format("\"gyro\":{\"d\":[%.6f, %.6f, %.6f],\"t\":%s}",
                    new Object[] {item.gyro.x, item.gyro.y, item.gyro.z, item.time}));
            sb.append("}");

            // Separates items with commas, leaving none after the last.
            if (i < preruleModel.window().count - 1) {
                sb.append(",");
            }
        }

        sb.append(String.format("],\"priorVersion\":%d}}", 5));

        return sb.toString();
    }

    /**
     * Returns 0 when the prerule gate rejects the filtered sample, and 1 after a detection has
     * been reported.
     */
    public int detect(sensor.MotionData data)
    {
        sensor.MotionData processed;

        processed = motionFilter.filter(data);

        if (!preruleModel.accept(processed)) {
            return 0;
        }

        ShootFragment fragment = new ShootFragment(preruleModel.window());
        double[] features = fragment.extract(predictor);
        int predictedType = predictor.predict(features);
        int count = preruleModel.window().count;
        // The y component of linear acceleration for each window sample, passed to the full
        // classification.
        float[] linAccY = new float[count];

        for (int i = 0; i < count; ++i) {
            linAccY[i] = (float) preruleModel.window().items[i].linAcc.y;
        }

        // One copy serves both classifier calls, so both see the same GPS state even if recordGps
        // runs meanwhile.
        sensor.SnapshotBuffer snapshot = snapshotBuffer();
        int finalType = predictedType;
        int gpsReason;

        // The default and type4 predictions are re-checked first; the result may then go on to the full classification.
        if (predictedType == constants.ModelConstants.defaultClass || predictedType == constants.ModelConstants.type4) {
            finalType = MotionClassifier.classifySpeed(snapshot, preruleModel.window().items[0].time);
            // Copied back so the JSON built below reports the values from this check.
            riskBuffer.eAcc = snapshot.eAcc;
            riskBuffer.secondEAcc = snapshot.secondEAcc;
        }

        // Trace: a default prediction that classifySpeed turns into type1 goes on to classify
        // here. If classifySpeed returns the default class or type4, gpsReason stays -1.
        if (finalType != constants.ModelConstants.defaultClass && finalType != constants.ModelConstants.type4) {
            sensor.DecisionResult result = MotionClassifier.classify(
                    snapshot, preruleModel.window().items[0].time, finalType, linAccY, count);
            finalType = (Integer) result.riskType;
            gpsReason = (Integer) result.gpsReason;
            riskBuffer.eAcc = snapshot.eAcc;
            riskBuffer.secondEAcc = snapshot.secondEAcc;
        } else {
            gpsReason = -1;
        }

        // Type4 is reported to the callback as 5.
        if (finalType == constants.ModelConstants.type4) {
            finalType = 5;
        }

        StringBuilder sb = new StringBuilder();
        // Built after riskBuffer's eAcc fields are updated, so the JSON reflects this detection.
        String json = buildJson(sb, finalType, gpsReason);

        if (callback != null) {
            callback.onRisk(finalType, json);
        }

        return 1;
    }

    /**
     * Copies the ring's element references, head and eAcc values under the lock, and the GpsData
     * objects themselves stay shared.
     */
    public sensor.SnapshotBuffer snapshotBuffer()
    {
        sensor.SnapshotBuffer snapshot = null;

        synchronized (riskBuffer) {
            snapshot = new sensor.SnapshotBuffer();
            for (int i = 0; i < constants.ModelConstants.bufferSize; ++i) {
                snapshot.gpsRing[i] = riskBuffer.gpsRing[i];
            }
            snapshot.head = riskBuffer.head;
            snapshot.eAcc = riskBuffer.eAcc;
            snapshot.secondEAcc = riskBuffer.secondEAcc;
        }

        return snapshot;
    }

    /**
     * Always returns 0. A fix is stored only if at least 950 units have passed since the last
     * stored one or time went backward. head wraps modulo bufferSize, so with head at bufferSize -
     * 1 the next fix lands there and head returns to 0, where the oldest entry will be overwritten
     * next.
     */
    public int recordGps(sensor.GpsData data)
    {
        synchronized (riskBuffer) {
            int size = constants.ModelConstants.bufferSize;
            long delta = data.time - lastGpsTime;

            if (delta >= 950L || delta < 0) {
                riskBuffer.gpsRing[riskBuffer.head] = data;
                riskBuffer.head = (riskBuffer.head + 1) % size;
                gpsElapsed = 0;
                lastGpsTime = data.time;
            }

            return 0;
        }
    }
}
