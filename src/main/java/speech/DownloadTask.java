/*
 * Contract for a runnable download job that can report whether it was cancelled or is downloading,
 * and that sends begin, pause, progress, completion and failure events to a listener.
 */
package speech;

import com.didi.speechsynthesizer.exception.SpeechSynthesizerException;

import java.net.URLConnection;

public interface DownloadTask extends Runnable{


    public boolean isCancelled();
    boolean isDownloading();







    public static interface DownloadListener {
        void onBegin();

        void onPause();

        /**
         * 下载完成
         */
        void onComplete();

        /**
         * 处理进度
         */
        void onProgress(URLConnection conn, long totalBytes, long bytesRead, boolean isUnknownLen);

        void onFailure(SpeechSynthesizerException e);
    }

}
