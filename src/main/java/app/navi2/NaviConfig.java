/*
 * Builds a BaseNaviConfig by creating a NaviConfig and copying each of the fourteen arguments into
 * the inherited field of the same name, with no checks or conversions. The result is statically
 * typed as the base class, so callers see only BaseNaviConfig's fields.
 */
package app.navi2;

import w9.BaseNaviConfig;

public class NaviConfig extends BaseNaviConfig {
  public static BaseNaviConfig create(String sourceId, String audioType, int audioId,
      int oId, int format, int sampleRate, int channels, int bits, byte[] data, int size,
      long offset, long length, boolean loopFlag, long rep) {
    BaseNaviConfig config = new NaviConfig();
    config.sourceId = sourceId;
    config.audioType = audioType;
    config.audioId = audioId;
    config.oId = oId;
    config.format = format;
    config.sampleRate = sampleRate;
    config.channels = channels;
    config.bits = bits;
    // The array reference is stored as given, so later writes to the caller's array show through
    // this config.
    config.data = data;
    config.size = size;
    config.offset = offset;
    config.length = length;
    config.loopFlag = loopFlag;
    config.rep = rep;
    return config;
  }
}
