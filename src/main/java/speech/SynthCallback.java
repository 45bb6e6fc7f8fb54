/*
 * Readiness check with reset, plus a registrar binding a callback to an engine name.
 */
package speech;

public interface SynthCallback {

    /**
     * 是否准备就绪
     */
    boolean isReady();

    void reset();

    public interface Registrar {
        void register(String engineName, SynthCallback callback);
    }


}
