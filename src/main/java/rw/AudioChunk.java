/*
 * Mutable record for one piece of synthesized audio with its ordering and progress data.
 */
package rw;

public class AudioChunk {
    public byte[] data;
    public String language;
    public String utteranceId;
    public int sequence;
    public int totalChunks;
    public int chunkIndex;
    public int progress;
}
