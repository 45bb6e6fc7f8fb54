/*
 * Saves the request arguments in public fields and starts a download of the text to the given file
 * through a new DownloadManager, passing the caller's callback straight through.
 */
package lf0;

import android.content.Context;

import java.io.File;

import app.download2.DownloadCallback;
import app.download2.DownloadManager;

public class SpeechDownloader {

    public final String logTag = "SpeechDownload--->";

    public Context context;
    public DownloadCallback callback;
    public String text;
    public String voiceName;
    public String filePath;
    public String tag;


    public SpeechDownloader(Context context) {
        // Keeps the application context, so the instance does not hold on to the Context it was
        // given.
        this.context = context.getApplicationContext();
    }

    public void startDownload(String text, String tag, String file, String voiceName, DownloadCallback callback) {
        this.callback = callback;
        this.text = text;
        this.filePath = file;
        this.voiceName = voiceName;
        this.tag = tag;

        try {
            // A manager of its own, as a manager holds the tasks and progress of one download.
            new DownloadManager(context).download(text, new File(file),tag, callback);
        } catch (Throwable e) {
            // Any Throwable from constructing or starting the download is printed and swallowed,
            // and this method does not notify the callback when that happens.
            e.printStackTrace();
        }
    }
}
