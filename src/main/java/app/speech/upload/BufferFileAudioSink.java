/*
 * Captures audio into an in-memory CircularStreamBuffer and, on sendCommand, copies the buffered
 * bytes into a new PCM file on a pool thread before handing that file to the upload callback.
 * prepare resets the buffer, takes its output stream and registers with AudioRecorder, and onFrame
 * appends frames while recording is set. sendCommand stops recording, unregisters, schedules the
 * copy and closes the output stream, while cancel stops and discards. prepare, sendCommand and
 * cancel hold the FileAudioSink.class monitor, which FileAudioSink also takes, so the locked
 * sections of both sink types never overlap.
 */
package app.speech.upload;

import android.content.Context;

import app.util2.AssistantToggles;
import app.util2.CircularStreamBuffer;
import app.util2.ThreadPools;

import com.xiaoju.didispeech.upload.SceneCommand;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import recording.AudioRecorder;

public class BufferFileAudioSink extends BaseUploader {
    public Context context;
    /**
     * Volatile because onFrame reads it without the lock while prepare, sendCommand and cancel
     * write it under the lock.
     */
    public volatile boolean recording;
    public BaseUploader.UploadCallback listener;
    public CircularStreamBuffer buffer;
    /**
     * Written only by the copy task that sendCommand schedules, not by prepare; cancel deletes it
     * when it is set.
     */
    public File file;
    public OutputStream output;
	
	public BufferFileAudioSink(Context context) {
        // The capacity comes from remote config; with the default of 5 the argument is 5 * 16000 =
        // 80000.
        this.buffer = new CircularStreamBuffer(AssistantToggles.getConfigValue("Android_assistant_wake_upload", "dataLength", 5) * 16000);
        this.context = context.getApplicationContext();
    }

    @Override
	public void setCallback(BaseUploader.UploadCallback callback) {
        this.listener = callback;
    }

    @Override
	public void prepare() {
        // Double-checked: the unlocked test skips the monitor when already recording, and the
        // locked test stops two callers from both opening and registering.
        if (!this.recording) {
            synchronized(FileAudioSink.class) {
                if (!this.recording) {
                    this.buffer.reset();
                    // The output stream is opened before addSink, so frames arriving after
                    // registration have somewhere to go.
                    this.openOutput();
                    AudioRecorder.getInstance().addSink(this);
                    this.recording = true;
                }
            }
        }
    }

    @Override
	public void sendCommand(final int dataLength, final String transId, final SceneCommand command) {
        synchronized(FileAudioSink.class) {
            // Cleared first so onFrame stops writing before the sink is removed and the stream is
            // closed.
            this.recording = false;

            if (this.output != null) {
                try {
                    AudioRecorder.getInstance().removeSink(this);
                    // Copy the buffered audio into a new file on a worker thread
                    ThreadPools.poolExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The target file is created on the worker thread; if createPcmFile
                            // returns null, nothing is copied and no callback fires.
                            BufferFileAudioSink.this.file = createPcmFile(BufferFileAudioSink.this.context);
                            if (BufferFileAudioSink.this.file != null) {
                                InputStream tmp = BufferFileAudioSink.this.buffer.getInputStream();

                                DataOutputStream output = null;

                                try {
                                    output = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(BufferFileAudioSink.this.file)));
                                    byte[] chunk = new byte[1024];

                                    while(true) {
                                        int len = tmp.read(chunk);
                                        // Any non-positive count, including -1 at end of stream,
                                        // ends the copy; the file stream is closed before upload
                                        // so the written bytes are flushed to disk.
                                        if (len <= 0) {
                                            output.close();
                                            // Nulling the local stops the finally block from
                                            // closing the same stream a second time.
                                            output = null;
                                            if (BufferFileAudioSink.this.listener != null) {
                                                BufferFileAudioSink.this.listener.upload(BufferFileAudioSink.this.file, dataLength, command);
                                            }
                                            break;
                                        }

                                        output.write(chunk, 0, len);
                                    }
                                } catch (IOException copyError) {
                                    // Any IOException while opening or writing the file reports
                                    // error 5, which is ErrorCodes.ERROR_FILE.
                                    if (BufferFileAudioSink.this.listener != null) {
                                        BufferFileAudioSink.this.listener.onError(5);
                                    }
                                } finally {
                                    if (tmp != null) {
                                        try {
                                            tmp.close();
                                        } catch (IOException closeError) {
                                            closeError.printStackTrace();
                                        }
                                    }

                                    if (output != null) {
                                        try {
                                            output.close();
                                        } catch (IOException closeError) {
                                            closeError.printStackTrace();
                                        }
                                    }

                                }
                            }
                        }
                    });
                } catch (Exception executeError) {
                    executeError.printStackTrace();
                } finally {
                    // Runs whether or not execute threw, so the buffer's output stream is always
                    // closed and cleared once sendCommand has found it open.
                    try {
                        this.output.close();
                        this.output = null;
                        this.buffer.resetStreams();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }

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
                    this.buffer.resetStreams();
                    if (this.file != null) {
                        this.file.delete();
                    }
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                } finally {
                    this.output = null;
                    this.buffer.resetStreams();
                    this.file = null;
                }
            }

        }
    }

    @Override
	public void onFrame(byte[] data, int size) {
        if (this.recording) {
            // A local copy keeps the null check and the write on the same reference, even if
            // sendCommand or cancel nulls the field in between.
            OutputStream output = this.output;
            if (output != null) {
                try {
                    output.write(data, 0, size);
                } catch (IOException writeError) {
                    writeError.printStackTrace();
                }
            }
        }
    }

    public final void openOutput() {
        try {
            this.output = this.buffer.getOutputStream();
        } catch (Exception openError) {
            openError.printStackTrace();
            // Reports error 5 (ERROR_FILE) when the buffer cannot hand out an output stream.
            this.listener.onError(5);
        }

    }
}
