// Stand-in for the navigation SDK's voice clip settings: the audio source, its format and the clip's data, kept as given.
package w9;

public class BaseNaviConfig {
    public String sourceId;
    public String audioType;
    public int audioId;
    public int oId;
    public int format;
    public int sampleRate;
    public int channels;
    public int bits;
    public byte[] data;
    public int size;
    public long offset;
    public long length;
    public boolean loopFlag;
    public long rep;
}
