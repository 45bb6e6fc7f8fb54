/*
 * Contract for a pausable, flushable queue that accepts audio bytes and returns chunks.
 */
package rw;

public interface AudioQueue {
    AudioChunk poll();

    boolean isEmpty();

    void write(byte[] chunk);

    void setPaused(boolean paused);

    void flush();

}
