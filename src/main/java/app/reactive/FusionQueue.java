package app.reactive;

public interface FusionQueue<T> extends SimpleQueue<T> {

    /**
     * FUSION_ANY equals FUSION_SYNC | FUSION_ASYNC, so modes combine as bit flags.
     */
    int FUSION_NONE = 0;
    int FUSION_SYNC = 1;
    int FUSION_ASYNC = 2;
    int FUSION_ANY = 3;
    int FUSION_BOUNDARY = 4;

    /**
     * Requests the given fusion mode.
     * @param requestedMode the requested fusion mode
     * @return the established fusion mode
     */
    int requestFusion(int requestedMode);

}
