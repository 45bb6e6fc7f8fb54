/*
 * Records audio straight into a PCM file and hands that file to the upload callback. prepare opens
 * the file and registers with AudioRecorder, and frames reaching onFrame are appended while
 * recording is set. sendCommand stops recording, closes the file, renames it to the transaction id
 * when it can and calls upload, while cancel stops and deletes it. The FileAudioSink.class monitor
 * guards these steps and is also taken by BufferFileAudioSink.
 */
package app.speech.upload;

import android.content.Context;
import android.text.TextUtils;

import com.xiaoju.didispeech.upload.SceneCommand;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import recording.AudioRecorder;

public class FileAudioSink extends BaseUploader {
    public Context context;

    public volatile boolean recording;
    public BaseUploader.UploadCallback listener;

    public File file;
    public DataOutputStream output;

    public FileAudioSink(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
	public void setCallback(BaseUploader.UploadCallback callback) {
        this.listener = callback;
    }

    @Override
	public void prepare() {
        // Double-checked with the volatile flag, so calling prepare again while recording does
        // nothing.
        if (!this.recording) {
            synchronized(FileAudioSink.class) {
                if (!this.recording) {
					// If openFile fails, recording is still set but output stays null, and onFrame
					// then drops every frame.
					this.openFile();
                    AudioRecorder.getInstance().addSink(this);
                    this.recording = true;
                }
            }
        }
    }

    @Override
	public void sendCommand(int dataLength, String transId, SceneCommand command) {
        synchronized(FileAudioSink.class) {
            // Cleared first so onFrame stops writing before the stream is closed.
            this.recording = false;
            if (this.output != null) {
                try {
                    AudioRecorder.getInstance().removeSink(this);
                    this.output.close();
                    File temp = null;
                    boolean succ = false;
                    // A rename is tried only when transId is non-empty; for example, with transId
                    // "abc" the file becomes "abc" in the same directory, and if the rename fails
                    // the original file is uploaded.
                    if (!TextUtils.isEmpty(transId) && this.file != null) {
                        succ = this.file.renameTo(new File(this.file.getParent(), transId + ""));
                    }

                    if (succ) {
                        temp = new File(this.file.getParent(), transId + "");
                    } else {
                        temp = this.file;
                    }

					// upload runs while the class-wide lock is held.
					this.listener.upload(temp, dataLength, command);
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                } finally {
                    // Both fields are cleared whatever happens, so a later sendCommand or cancel
                    // leaves the stream alone until the next prepare.
                    this.output = null;
                    this.file = null;
                }
            }

        }
    }

    @Override
	public void cancel() {
        synchronized(FileAudioSink.class) {
            AudioRecorder.getInstance().removeSink(this);
            this.recording = false;
            if (this.output != null) {
                try {
                    this.output.close();
                    if (this.file != null) {
                        this.file.delete();
                    }
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                } finally {
                    this.output = null;
                    this.file = null;
                }
            }

        }
    }

	@Override
	public void onFrame(byte[] data, int size) {
        if (this.recording) {
            // A local copy keeps the null check and the write on the same reference while another
            // thread may clear the field.
            DataOutputStream output = this.output;
            if (output != null) {
                try {
                    output.write(data, 0, size);
                } catch (IOException writeError) {
                    writeError.printStackTrace();
                }
            }
        }
    }


	private void openFile() {
        // A null file, or a stream that cannot be opened, reports error 5 (ERROR_FILE) to the
        // listener.
        this.file = createPcmFile(this.context);
        if (this.file != null) {
            try {
                this.output = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(this.file)));
            } catch (FileNotFoundException openError) {
                openError.printStackTrace();
                this.listener.onError(5);
            }

        } else {
            this.listener.onError(5);
        }
	}
}
