/*
 * Supplies an upload host and an upload path as strings.
 */
package upload;

public interface UploadConfig {
    String getUploadHost();
    String getUploadPath();
}
