/*
 * Callback that receives a detection flow's DetectionResult.
 */
package pf;

/**
 * Receives the result of a detection flow.
 */
public interface ResultListener {
    void onResult(DetectionResult result);
}
