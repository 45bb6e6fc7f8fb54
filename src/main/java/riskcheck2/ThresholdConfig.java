/*
 * Tunable thresholds with defaults; AccelerationChecker tests each closed run against minCount
 * points, minDuration in timestamp units and minAcceleration.
 */
package riskcheck2;

public class ThresholdConfig {
    public float minAcceleration = 2.0f;
    public long minDuration = 2000;
    public int minCount = 3;
    public int maxWarnCount =3;
    public int retryCount = 3;
    public int priority = 4;
    public int sampleLimit = 6;
    public double maxSpeed = 35;
    public double turnSpeedLimit = 12.0;
    public double brakeSpeedLimit = 20.0;
    public double lowSpeedDelta = 5.0;
    public double highSpeedDelta = 5.0;
    public long timeoutMs = 16000;
}
