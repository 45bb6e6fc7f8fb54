/*
 * Callers hand over a scene name, a map of data and a listener. The result comes back through
 * onSuccess with the server's answer, or through onFailed.
 */
package upload;

import java.util.Map;

/**
 * Uploads a recording's data for a scene and reports the server's answer.
 */
public interface UploadService {

    void upload(String scene, Map<String, Object> infos, UploadListener listener);

    interface UploadListener {

        /** The server's answer; the recorder library passes its upload response here. */
        void onSuccess(Object response);

        void onFailed();
    }
}
