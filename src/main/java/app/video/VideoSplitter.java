/*
 * Splits one video file into two MP4 files at a sync (key) frame by copying compressed samples
 * without re-encoding. splitVideo reads the first video track's format to get its duration and
 * lists every key-frame time in milliseconds. It picks the key frame nearest the requested time
 * within that duration and passes it to writeParts. writeParts opens its own extractor, starts one
 * muxer per output and refines the cut with seekKeyFrame. It then runs copySamples twice on the
 * same extractor: from zero up to the cut, then, after unselecting and reselecting the track, from
 * the cut to the end. Only the first track whose MIME type starts with video/ is copied; no other
 * track reaches either output.
 */
package app.video;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * VideoSplitter 工具类
 * 支持：按关键帧切割、列出关键帧、提取信息等
 */
public class VideoSplitter {

    public static final String realTimeLabel = "real-time";
    /**
     * Size of the single direct buffer copySamples reads every sample into; each compressed sample
     * has to fit in these 1 MiB.
     */
    public static final int BUFFER_SIZE = 1 * 1024 * 1024; // 1MB
    /**
     * Caps each backward and forward scan in seekKeyFrame at 20 steps, so a stream with sparse
     * sync flags ends the search rather than scanning on.
     */
    public static final int MAX_SEARCH_STEPS = 20; // 最大帧搜索步数，避免无限循环

    /**
     * Holder for the first video track's format values; optional keys absent from the format stay
     * 0, and mimeType stays null when no video track is found or the file cannot be opened.
     */
    public static class VideoInfo {
        public long durationUs;      // 时长，微秒
        public int width;              // 宽度
        public int height;             // 高度
        public int frameRate;          // 帧率
        public int bitrate;            // 比特率 bps
        public String mimeType;        // MIME 类型如 video/avc

        /**
         * Integer division truncates to whole milliseconds, e.g. 5_999_999 us gives 5999 ms.
         */
        public long getDurationMs() {
            return durationUs / 1000;
        }

        @Override
        public String toString() {
            return "VideoInfo{" +
                    "durationMs=" + getDurationMs() +
                    ", width=" + width +
                    ", height=" + height +
                    ", frameRate=" + frameRate +
                    ", bitrate=" + bitrate +
                    ", mimeType='" + mimeType + '\'' +
                    '}';
        }
    }

    /**
     * 在离指定时间最近的关键帧处将视频切成两部分
     * @return 是否成功
     */
    public static boolean splitVideo(String srcPath, String outFirst, String outSecond, long splitTimeMs) {
        // The duration bounds which key frames nearestKeyFrame may choose; when the track has no
        // duration key it is 0, so only a key frame at 0 ms stays eligible.
        VideoInfo videoInfo = readVideoInfo(srcPath);
        new StringBuilder().append("Video info: ").append(videoInfo);

        // Key-frame times in ms, gathered by a separate full pass over the track with its own
        // extractor.
        List<Long> keyFrames = listKeyFrames(srcPath);
        // The chosen time is snapped again by seekKeyFrame inside writeParts; e.g. key frames at
        // 0, 2000 and 4000 ms with a request of 2900 ms give 2000 ms (900 ms away against 1100
        // ms).
        return writeParts(srcPath, outFirst, outSecond, nearestKeyFrame(keyFrames, splitTimeMs, videoInfo.getDurationMs()));
    }

    /**
     * 获取视频详细信息
     */
    public static VideoInfo readVideoInfo(String inputPath) {
        // An IOException from opening the file is swallowed, so callers get a VideoInfo with zeros
        // and a null mimeType rather than an exception.
        MediaExtractor extractor = new MediaExtractor();
        VideoInfo info = new VideoInfo();
        try {
            extractor.setDataSource(inputPath);
            int trackCount = extractor.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Only the first video/ track fills the result; the break skips any later video
                // tracks.
                if (mime.startsWith("video/")) {
                    info.durationUs = format.containsKey(MediaFormat.KEY_DURATION)
                            ? format.getLong(MediaFormat.KEY_DURATION) : 0;
                    info.width = format.getInteger(MediaFormat.KEY_WIDTH);
                    info.height = format.getInteger(MediaFormat.KEY_HEIGHT);
                    info.frameRate = format.containsKey(MediaFormat.KEY_FRAME_RATE)
                            ? format.getInteger(MediaFormat.KEY_FRAME_RATE) : 0;
                    info.bitrate = format.containsKey(MediaFormat.KEY_BIT_RATE)
                            ? format.getInteger(MediaFormat.KEY_BIT_RATE) : 0;
                    info.mimeType = mime;
                    break;
                }
            }
        } catch (IOException e) {
        } finally {
            // Released in finally so the native extractor is freed whether or not the file could
            // be read.
            extractor.release();
        }
        return info;
    }

    /**
     * 将视频切割为两个部分：第一个是从开始到指定时间，第二个是从指定时间到结束。
     * @param srcPath  源文件
     * @param outFirst 第一部分输出路径 (start -> splitTimeMs)
     * @param outSecond 第二部分输出路径 (splitTimeMs -> end)
     * @param splitTimeMs 切割时间点（毫秒）
     * @return 是否成功
     */
    public static boolean writeParts(String srcPath, String outFirst, String outSecond, long splitTimeMs) {
        // Null-initialised so the finally block releases only what was actually created.
        MediaExtractor extractor = null;
        MediaMuxer muxerFirst = null;
        MediaMuxer muxerSecond = null;

        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(srcPath);

            // Select video track
            int trackIndex = -1;
            MediaFormat videoFormat = null;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    trackIndex = i;
                    videoFormat = format;
                    break;
                }
            }
            // Without a video track the method returns before any muxer exists, so neither output
            // file is opened.
            if (trackIndex == -1) return false;

            // With only this track selected, readSampleData, getSampleTime and advance walk video
            // samples alone.
            extractor.selectTrack(trackIndex);

            // Setup muxers
            muxerFirst = new MediaMuxer(outFirst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Both muxers get the unchanged source format, so each output carries the original
            // encoded stream; addTrack has to come before start on each muxer.
            int dstTrackFirst = muxerFirst.addTrack(videoFormat);
            muxerFirst.start();

            muxerSecond = new MediaMuxer(outSecond, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int dstTrackSecond = muxerSecond.addTrack(videoFormat);
            muxerSecond.start();

            // 精确查找关键帧位置
            long splitTimeUs = splitTimeMs * 1000;
            // 找到切割点附近最近的关键帧
            long actualSplitTime = seekKeyFrame(extractor, trackIndex, splitTimeUs);
            
            new StringBuilder().append("Original split time: ").append(splitTimeUs)
                    .append(" us, Actual split time: ").append(actualSplitTime).append(" us");

            // Part 1: From start (0) to actualSplitTime
            copySamples(extractor, muxerFirst, dstTrackFirst, 0, actualSplitTime, true);

            // Part 2: From actualSplitTime to end (Long.MAX_VALUE)
            extractor.unselectTrack(trackIndex);
            // copySamples seeks again on its own, so the second pass starts at the sync sample
            // closest to actualSplitTime regardless of where the first pass stopped.
            extractor.selectTrack(trackIndex);
            // Long.MAX_VALUE as the end means this pass stops only when readSampleData reports no
            // more data; the sample at actualSplitTime lands here, because the first pass stops
            // before any sample at or after it.
            copySamples(extractor, muxerSecond, dstTrackSecond, actualSplitTime, Long.MAX_VALUE, false);

            // The value is returned only after the finally block has stopped and released both
            // muxers.
            return true;
        } catch (IOException e) {
            // Catches IOException from setDataSource or a MediaMuxer constructor; other exceptions
            // propagate after the finally block runs.
            return false;
        } finally {
            if (extractor != null) extractor.release();
            // Each muxer is stopped and released in its own try, so a failure while closing the
            // first cannot keep the second from being closed.
            if (muxerFirst != null) {
                try {
                    muxerFirst.stop();
                    muxerFirst.release();
                } catch (Exception ignored) {}
            }
            if (muxerSecond != null) {
                try {
                    muxerSecond.stop();
                    muxerSecond.release();
                } catch (Exception ignored) {}
            }
        }
    }

    /**
     * 精确跳转到指定时间的关键帧
     * @param extractor MediaExtractor实例
     * @param trackIndex 视频轨道索引
     * @param targetTimeUs 目标时间（微秒）
     * @return 实际跳转到的时间（微秒）
     */
    public static long seekKeyFrame(MediaExtractor extractor, int trackIndex, long targetTimeUs) {
        // 方案1: 先尝试使用SEEK_TO_CLOSEST_SYNC
        extractor.seekTo(targetTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        // Time and flags of the sample the closest-sync seek landed on; previousKeyTime is also
        // the fallback result at the end.
        long previousKeyTime = extractor.getSampleTime();
        int previousFlags = extractor.getSampleFlags();
        
        // 检查SEEK_TO_CLOSEST_SYNC是否真的找到了关键帧
        boolean previousIsKeyFrame = (previousFlags & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
        // When the landed sample carries the sync flag, its time is returned at once and none of
        // the scans below run.
        if (previousIsKeyFrame) {
            return previousKeyTime;
        }
        
        // 方案2: 如果没有找到关键帧，逐步向前和向后查找
        // 记录当前帧位置
        long currentSampleTime = extractor.getSampleTime();
        // Read again right after the same seek, so currentSampleTime equals previousKeyTime; the
        // extractor is brought back to it after the backward scan.
        int currentFlags = extractor.getSampleFlags();
        
        // 向前查找关键帧（PTS < T）
        long keyFrameTimeBefore = -1;
        int searchCount = 0;
        // Backward scan: a missing sample (time below 0) or MAX_SEARCH_STEPS attempts ends it, and
        // the first sample flagged sync stops it with keyFrameTimeBefore set.
        while (searchCount < MAX_SEARCH_STEPS && extractor.getSampleTime() >= 0) {
            // 向前移动1毫秒（1000微秒）
            long prevTime = extractor.getSampleTime() - 1000;
            // Each step jumps to the sync sample at or before 1 ms earlier than the current time,
            // e.g. from 4_000_000 us it seeks at or before 3_999_000 us.
            extractor.seekTo(prevTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            
            long sampleTime = extractor.getSampleTime();
            int flags = extractor.getSampleFlags();
            
            // 检查是否是关键帧
            if ((flags & MediaExtractor.SAMPLE_FLAG_SYNC) != 0) {
                keyFrameTimeBefore = sampleTime;
                break;
            }
            
            searchCount++;
        }
        
        // 恢复到当前帧
        extractor.seekTo(currentSampleTime, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        // After the closest-sync seek, advances one sample at a time until the time matches
        // currentSampleTime again, or until advance reports the end of the stream.
        while (extractor.getSampleTime() != currentSampleTime && extractor.advance()) {
            // 逐帧前进，直到回到当前帧
        }
        
        // 重置搜索
        searchCount = 0;
        
        // 向后查找关键帧（PTS >= T）
        long keyFrameTimeAfter = -1;
        // Both forward scans start from a fresh closest-sync seek at the target and advance before
        // testing, so the starting sample itself is never checked.
        if (keyFrameTimeBefore != -1) {
            // 如果找到向前关键帧，继续向后查找
            long keyFrameTimeAfter2 = -1;
            extractor.seekTo(targetTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            // Stops on the first sample flagged sync, after MAX_SEARCH_STEPS samples, or when the
            // time turns negative at the end of the stream.
            while (searchCount < MAX_SEARCH_STEPS && extractor.getSampleTime() >= 0) {
                // 向后移动
                extractor.advance();
                long sampleTime = extractor.getSampleTime();
                int flags = extractor.getSampleFlags();
                
                // 检查是否是关键帧
                if ((flags & MediaExtractor.SAMPLE_FLAG_SYNC) != 0) {
                    keyFrameTimeAfter2 = sampleTime;
                    break;
                }
                searchCount++;
            }
            // Stays -1 when no later key frame was found, which makes the earlier one win below.
            keyFrameTimeAfter = keyFrameTimeAfter2;
            // 恢复到目标时间
            extractor.seekTo(targetTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        } else {
            // 如果没有找到向前关键帧，只向后查找
            extractor.seekTo(targetTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            // With no earlier key frame, a forward hit overwrites previousKeyTime and becomes the
            // result; without a hit the first seek's time is returned.
            while (searchCount < MAX_SEARCH_STEPS && extractor.getSampleTime() >= 0) {
                // 向后移动
                extractor.advance();
                long sampleTime = extractor.getSampleTime();
                int flags = extractor.getSampleFlags();
                
                // 检查是否是关键帧
                if ((flags & MediaExtractor.SAMPLE_FLAG_SYNC) != 0) {
                    previousKeyTime = sampleTime;
                    break;
                }
                searchCount++;
            }
            // 恢复到目标时间
            extractor.seekTo(targetTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        }
        
        // 选择最佳关键帧
        if (keyFrameTimeBefore != -1) {
            // 比较两个关键帧与目标时间的距离
            long distanceToBefore = Math.abs((targetTimeUs - keyFrameTimeBefore));
            if (keyFrameTimeAfter != -1) {
                long distanceToAfter = Math.abs((keyFrameTimeAfter - targetTimeUs));
                // Ties go to the later key frame, e.g. with a target of 5_000_000 us and frames at
                // 4_500_000 and 5_500_000 us, 5_500_000 is returned.
                if (distanceToAfter <= distanceToBefore) {
                    return keyFrameTimeAfter;
                }
            }
            // Reached when no later key frame was found or the earlier one is strictly closer.
            return keyFrameTimeBefore;
        }
        
        // 返回向后找到的关键帧；没有找到时为第一次跳转的结果
        return previousKeyTime;
    }

    @SuppressLint("WrongConstant")
    public static void copySamples(MediaExtractor extractor, MediaMuxer muxer, int trackIndex,
                                   long startTimeUs, long endTimeUs, boolean isFirstPart) {
        // One direct buffer is reused for every sample; readSampleData overwrites it from offset 0
        // on each read.
        ByteBuffer buffer = ByteBuffer.allocateDirect(BUFFER_SIZE);
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        // 跳转到开始时间
        extractor.seekTo(startTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);

        int frameCount = 0;
        long actualStartTime = -1;
        while (true) {
            int size = extractor.readSampleData(buffer, 0);
            // A negative size means the extractor has no more samples for the selected track.
            if (size < 0) break; // 没有更多数据

            long sampleTime = extractor.getSampleTime();
            // Records the first sample read after the seek; it can differ from startTimeUs because
            // the seek snaps to a sync sample.
            if (actualStartTime == -1) {
                actualStartTime = sampleTime;
                new StringBuilder().append("First sample time: ").append(sampleTime).append(" us");
            }

            // 检查是否超出了结束时间
            if (sampleTime >= endTimeUs) break;

            // 对第一部分处理：确保第一帧是关键帧
            if (isFirstPart && actualStartTime == sampleTime) {
                // 如果是第一帧且不是关键帧，跳过它，继续读取下一帧
                if ((extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) == 0) {
                    // 跳过非关键帧，继续循环
                    new StringBuilder().append("Skipping non-key frame at start: ").append(sampleTime).append(" us");
                    // The first part's first sample is skipped when it lacks the sync flag;
                    // actualStartTime is not updated, so only that one sample is checked and the
                    // next is written regardless of its flags.
                    extractor.advance();
                    continue;
                }
            }

            // 写入到对应的 muxer
            bufferInfo.set(0, size, sampleTime, extractor.getSampleFlags());
            // Offset 0 and size describe the bytes just read, and the extractor's flags pass
            // through, so key frames stay marked in the output.
            muxer.writeSampleData(trackIndex, buffer, bufferInfo);
            frameCount++;

            // 继续读取下一帧
            extractor.advance();
        }

        new StringBuilder().append("Processed ").append(frameCount).append(" frames for ")
                .append(isFirstPart ? "first" : "second").append(" part");
    }

    /**
     * 列出视频中的所有关键帧时间戳（毫秒）
     * @param inputPath 输入视频文件路径
     * @return 关键帧时间戳列表（毫秒）
     */
    public static List<Long> listKeyFrames(String inputPath) {
        // Returned empty when there is no video track or the file cannot be opened.
        List<Long> keyFrames = new ArrayList<>();
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(inputPath);

            // 查找视频轨道
            int trackIndex = -1;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    trackIndex = i;
                    break;
                }
            }

            if (trackIndex == -1) {
                return keyFrames; // 没有视频轨道
            }

            // 选择视频轨道
            extractor.selectTrack(trackIndex);

            // 遍历所有帧，收集关键帧时间戳
            while (true) {
                // Flags and time are read before advancing; a negative time means the selected
                // track has no more samples.
                int sampleFlags = extractor.getSampleFlags();
                long sampleTime = extractor.getSampleTime();
                
                if (sampleTime < 0) {
                    break; // 没有更多帧
                }
                
                // 检查是否是关键帧
                if ((sampleFlags & MediaExtractor.SAMPLE_FLAG_SYNC) != 0) {
                    // Integer division truncates to whole ms, e.g. 2_033_366 us becomes 2033 ms.
                    keyFrames.add(sampleTime / 1000); // 转换为毫秒
                }
                
                // 继续读取下一帧
                if (!extractor.advance()) {
                    break;
                }
            }

        } catch (IOException e) {
            // 忽略错误，返回已收集的关键帧
        } finally {
            // Released in finally so the extractor is freed on both the normal and the exception
            // path.
            extractor.release();
        }
        new StringBuilder().append("Found ").append(keyFrames.size()).append(" key frames");
        return keyFrames;
    }

    /**
     * 从关键帧列表中找到离目标时间最近的关键帧
     * @param keyFrames 关键帧时间戳列表（毫秒）
     * @param targetTimeMs 目标时间（毫秒）
     * @param videoDurationMs 视频总时长（毫秒）
     * @return 最近的关键帧时间戳（毫秒）
     */
    public static long nearestKeyFrame(List<Long> keyFrames, long targetTimeMs, long videoDurationMs) {
        // An empty list returns the request unchanged, leaving seekKeyFrame in writeParts alone to
        // find a key frame.
        if (keyFrames.isEmpty()) {
            return targetTimeMs; // 如果没有关键帧，返回原始时间
        }
        
        // If every entry lies outside 0..videoDurationMs, nothing replaces this start value and
        // targetTimeMs is returned.
        long nearestKeyFrameTime = targetTimeMs;
        long minTimeDiff = Long.MAX_VALUE;
        
        for (long keyFrameTime : keyFrames) {
            // 确保关键帧时间戳在有效范围内
            if (keyFrameTime < 0 || keyFrameTime > videoDurationMs) {
                continue;
            }
            
            long timeDiff = Math.abs(keyFrameTime - targetTimeMs);
            // Strict less-than keeps the first of two equally distant frames in list order, e.g.
            // frames 1000 and 3000 ms with a target of 2000 ms give 1000 ms.
            if (timeDiff < minTimeDiff) {
                minTimeDiff = timeDiff;
                nearestKeyFrameTime = keyFrameTime;
            }
        }
        
        return nearestKeyFrameTime;
    }
}
