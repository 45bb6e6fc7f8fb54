/*
 * Lists the remote method names passed to the gateway, one constant per call: heartbeats, journey
 * and distraction start and end, risk and collision reports, driver info, warning data by
 * location, rule lookup and server time.
 */
package a40;

public interface RpcMethods {
    /**
     * Each value must match the name the server expects character for character; renaming a
     * constant is harmless, but changing its string is not.
     */
    String heartbeatMethod = "pf.dss.heatbeat";
    String heartbeatWithImuMethod = "pf.dss.heartbeatWithIMU";
    String startJourneyMethod = "pf.dss.startJourney";
    String endJourneyMethod = "pf.dss.endJourney";
    String startDistractionMethod = "pf.dss.startDistraction";
    String endDistractionMethod = "pf.dss.endDistraction";
    String rennoFenCallMethod = "lj.dss.d.rennoFenCall";
    String rennoFenPointsMethod = "lj.dss.d.rennoFenPoints";
    String reportDrivingRiskMethod = "pf.dss.reportDrivingRisk";
    String reportBumpAlertMethod = "dss.xuanwu.b.reportBumpAlert";
    String reportCollisionMethod = "pf.dss.reportCollision";
    String reportRiskBehaviorMethod = "pf.dss.reportRiskBehavior";
    String distractionExemptMethod = "pf.dss.distractionExempt";
    String reportSuddenInfoMethod = "pf.dss.reportSuddenInfo";
    String reportDriverInfoMethod = "pf.dss.reportDriverInfo";
    String uploadRiskInfoMethod = "pf.dss.uploadRiskInfo";
    String getWarnDataByLocationMethod = "dss.xuanwu.b.getDrivingWarnDataByLocation";
    String getRuleInfoMethod = "pf.dss.getRuleInfo";
    String kopTimeMethod = "kop.time";
}
