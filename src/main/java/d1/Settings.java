/*
 * Receives the fused provider's log lines and the logs it hands on for upload.
 */
package d1;

/**
 * Where the fused provider sends its log lines and the logs to upload.
 */
public interface Settings {
    void onUpload(String log);

    void onInfo(String msg);

    void log(String msg);
}
