// Stand-in for the POI SDK's common log helper: the POI logger under its other name.
package poicommon;

public class LogHelper extends logger.PoiLogger {
}
