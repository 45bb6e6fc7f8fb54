/*
 * Encodes NV21 camera frames to H.264 with MediaCodec and writes them to an MPEG-4 file through
 * MediaMuxer. setOutputPath must come before start, which builds codec and muxer, records the
 * start time and starts the codec. Each feedFrame then queues one frame and drains ready output
 * into the muxer. stop releases both and notifies the tracker and listener; the started flag turns
 * repeated start or stop calls into no-ops.
 */
package video.encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import app.detect4.ReportCallback;
import camera.CameraConfig;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoEncoder {

	/**
	 * Timeout in microseconds for dequeuing buffers, so feeding and draining barely block.
	 */
	public static final int DEQUEUE_TIMEOUT_US = 10;
	public EncodeSize size;
	public int encodedWidth;
	public int encodedHeight;
	public MediaFormat format;
	public int frameRate = 25;
	public float bitsPerPixel = 7.0f / 50;
	public MediaCodec encoder;
	public MediaMuxer muxer;
	public int trackIndex = -1;
	public String outputPath;
	public long startTimeNanos;
	public boolean started;
	public EncoderListener listener;
	public CameraConfig cameraInfo;
	public ReportCallback tracker;

	public interface EncoderListener {

		void onEncodingStopped();
	}

	public static class EncodeSize {

		public int width;
		public int height;

		public EncodeSize(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	public VideoEncoder(EncodeSize size, EncoderListener listener, CameraConfig cameraConfig, ReportCallback tracker) {
		this.tracker = tracker;
		this.listener = listener;
		this.cameraInfo = cameraConfig;
		// Width and height are swapped, scaled by the camera ratio and rounded down to even: a
		// 640x480 size with ratio 1.0 gives encodedWidth 480 and encodedHeight 640, and 481 would
		// become 480.
		this.encodedWidth = Math.round(size.height * cameraConfig.getRatio()) / 2 * 2;
		this.encodedHeight = Math.round(size.width * cameraConfig.getRatio()) / 2 * 2;
	}

	public final void prepareEncoder(EncodeSize size) {
		this.size = size;

		// The format's width argument is encodedHeight and its height is encodedWidth, so in the
		// 640x480 example the codec gets 640 wide by 480 high.
		format = MediaFormat.createVideoFormat("video/avc", encodedHeight, encodedWidth);
		format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
		format.setInteger("frame-rate", frameRate);
		format.setInteger("bitrate", computeBitrate());
		format.setInteger("i-frame-interval", 10);
		try {
			encoder = MediaCodec.createEncoderByType(format.getString("mime"));
			encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final int computeBitrate() {
		// With the defaults, 0.14 bits per pixel times 25 fps times 480 times 640 gives 1,075,200
		// bits per second.
		return (int) (bitsPerPixel * frameRate * encodedWidth * encodedHeight);
	}

	public void feedFrame(byte[] nv21Data) {
		if (encoder == null) {
			return;
		}

		try {
			int inIndex = encoder.dequeueInputBuffer(DEQUEUE_TIMEOUT_US);
			if (inIndex >= 0) {
				ByteBuffer buffer = encoder.getInputBuffer(inIndex);
				buffer.clear();
				buffer.put(nv21Data);
				// Presentation time is microseconds since start; if no input buffer frees within
				// the timeout the frame is dropped, but output is still drained.
				encoder.queueInputBuffer(inIndex, 0, nv21Data.length, (System.nanoTime() - startTimeNanos) / 1000, 0);
			}
			drainEncoder();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void start() {
		if (started) {
			return;
		}

		started = true;
		prepare();
		trackIndex = -1;
		startTimeNanos = System.nanoTime();
		encoder.start();
		tracker.onFinish("Camera2", "0");
	}

	public final void prepareMuxer(String filePath) {
		this.outputPath = filePath;
		try {
			this.muxer = new MediaMuxer(filePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
			// The orientation hint is 0 degrees only for landscape with rotation 1; every other
			// case gets 90.
			if(cameraInfo.isLandscape()){
				if(cameraInfo.getRotation() == 1){
					muxer.setOrientationHint(0);
				}else {
					muxer.setOrientationHint(90);
				}
			}else {
				muxer.setOrientationHint(90);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void drainEncoder() {
		MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
		int encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, DEQUEUE_TIMEOUT_US);
		if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
			MediaFormat format = encoder.getOutputFormat();

			// The muxer can start only after the encoder reports its output format, so buffers
			// that arrive earlier are released without being written.
			trackIndex = muxer.addTrack(format);
			if (trackIndex != -1) {
				muxer.start();
			}
		}
		while (encoderStatus >= 0) {
			ByteBuffer outputBuffer = encoder.getOutputBuffer(encoderStatus);
			if (trackIndex != -1) {
				muxer.writeSampleData(trackIndex, outputBuffer, bufferInfo);
			}
			encoder.releaseOutputBuffer(encoderStatus, false);

			encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, DEQUEUE_TIMEOUT_US);
			// Stops draining once the codec marks the stream as ended.
			if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
				break;
			}
		}
	}

	public void setOutputPath(String path) {
		this.outputPath = path;
	}

	public final void prepare() {
		prepareEncoder(size);
		prepareMuxer(outputPath);
	}

	public void stop() {
		if (!started) {
			return;
		}

		try {
			if (encoder != null) {
				encoder.stop();
				encoder.release();
			}
			if (muxer != null) {
				muxer.stop();
				muxer.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		tracker.onFinish("Camera2", "1");
		listener.onEncodingStopped();
		// Cleared last, so a listener that calls start from onEncodingStopped still sees started
		// as true and is ignored.
		started = false;
	}
}
