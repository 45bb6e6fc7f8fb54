/*
 * Declares callbacks that pass fixed-size audio frames from a source to added sinks, plus config
 * requests and error reporting.
 */
package speech.local;

public interface FrameSupport {
    int frameSize = 320;

    interface ConfigRequester { void requestConfig(ErrorCallback callback); }
    interface FrameSource {
        /**
         * Interface fields are implicitly static and final, so these arrays are shared instances
         * whose bytes any caller can still change.
         */
        byte[] zeroFrame = new byte[frameSize];
        byte[] blankFrame = new byte[frameSize];
        void addSink(FrameSink sink);
        void removeSink(FrameSink sink);
        void pushFrame(byte[] data, int len);
    }
    interface FrameSink { void onFrame(byte[] data, int len); }
    interface ErrorCallback { void onError(int code, String msg); }
}
