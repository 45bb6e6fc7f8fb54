/*
 * Runs a bank card scanning session, passing camera frames through a detector and then through
 * configurable detect filters, recognition filters and post-processors. The first frame whose card
 * number gets through all of them ends the scan with a success result. A shared state integer
 * gates the work: startScanning sets it to scanning and schedules a timeout message, processFrame
 * ignores frames in any other state, and postBankcardInfo sets the final state, cancels the
 * timeout and calls the listener. Across frames it keeps the most confident card-number detection
 * and a history of detected frames. With a feature toggle on, posting prunes the saved-image
 * directory to the chosen frames.
 */
package bankcard.scan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.aoe.bankocr.model.CardInfo;
import com.didi.aoe.bankocr.model.RecongnitionInfo;
import com.didi.aoe.bankocr.model.pojo.DetectInfo;
import com.didi.aoe.model.ProcessResult;
import com.didi.aoe.model.VisionImage;
import com.didi.aoe.ocr.BankcardInfo;
import com.didi.sdk.logging.LoggerFactory;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger2;
import storage.FileUtils;
import tracking.EventTracker;

/**
 * 检测器(检测+识别)状态机实现
 *
 */
public final class GlobalBankcardScanner {

    /**
     * Only SCANNING lets processFrame run the detector; SUCCESS and STOPPED are also the values
     * that posted results carry.
     */
    public static final int STATE_SCANNING  = 0;
    public static final int STATE_STARTING  = 1;
    public static final int STATE_STOPPED   = 2;
    public static final int STATE_SUCCESS   = 3;
    public static final int STATE_IDLE     =  4;


    /**
     * Consumer of bankcard infos
     *
     */
    public interface OnResultListener {

        /**
         * On card info get
         *
         * @param cardInfo card info
         */
        void onResult(@NonNull BankcardInfo cardInfo);
    }



    /**
     * Scheduled by startScanning and removed by resetState and postBankcardInfo.
     */
    public static final int MSG_TIMEOUT = 0x0b;

    public final Logger2 logger = LoggerFactory.getLogger("GlobalBankcardScanner");

    /** Bankcard detector */

    public final Detection.Detector<VisionImage, CardInfo> detector;


    /** Scan config */
    public final ScanConfig defaultConfig = new ScanConfig.Builder()
            .addDetector(new ExpiryDateFilter())
            .addRecognizer(new CardNumberLengthFilter())
            .addPostProcessor(new CardNumberFilter())
            .build();
    /**
     * Always holds the default filters, taking only the timeout from a caller's config.
     */
    public ScanConfig config;

    /** Best image & card */
    public VisionImage bestImage;
    /**
     * Supplies the image, detections and image URI of a success result, while the number and
     * expiry date come from the frame that passed the filters.
     */
    public CardInfo bestCard;

    public List<CardInfo> cardInfoHistory = new ArrayList<>();


    /** result listener */
    public OnResultListener resultListener;
    /**
     * Starts idle, so frames are ignored until startScanning is called.
     */
    public AtomicInteger state = new AtomicInteger(GlobalBankcardScanner.STATE_IDLE);

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so notifyTimeout and
     * its listener call run on that thread.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MSG_TIMEOUT == msg.what) {
                notifyTimeout();
            }
        }
    };

    public Context context;

    public GlobalBankcardScanner(@NonNull Context context) {
        this.context = context;
        detector = new Detection.Detector<VisionImage, CardInfo>(context, "bank_ocr_detect", "bank_ocr_recognition");
        setConfig(defaultConfig);
    }


    public void configureDetector(boolean stable, Detection.Detector.Callback callback) {
        detector.configure(stable, callback);
    }

    /**
     * Frames without a size-valid card-number detection are never kept. A frame replaces the best
     * when there is none, when the best lacks a number detection, or when its confidence is
     * strictly higher. With the best at 0.7, a 0.9 frame replaces it but another 0.7 frame does
     * not.
     */
    public final void updateBestCard(@NonNull VisionImage image, @NonNull CardInfo cardInfo) {
        if (null != cardInfo.getCardNumberDetectInfo() && cardInfo.getCardNumberDetectInfo().sizeVaild()) {
            if ((null == bestCard || null == bestCard.getCardNumberDetectInfo() || bestCard.getCardNumberDetectInfo().getConf() < cardInfo.getCardNumberDetectInfo().getConf())) {
                bestCard = cardInfo;
                bestImage = image;
            }
        }
    }



    /**
     * Only a timeout above 100 ms is taken from specify, so 100 keeps the default and 101 is used.
     * The filters and processors in specify are ignored.
     */
    public final ScanConfig buildScanConfig(@NonNull ScanConfig specify) {
        ScanConfig.Builder builder = new ScanConfig.Builder().copyFrom(defaultConfig);
        if (specify.getTimeoutMs() > 100L) {
            builder.setTimeoutMs(specify.getTimeoutMs());
        }
        return builder.build();
    }


    public final boolean isToggleEnabled(@NonNull String key) {
        final IToggle toggle = Apollo.getToggle(key);
        // A missing toggle counts as disabled.
        return null != toggle && toggle.isEnabled();
    }


    /**
     * Calls start only on a ready, idle detector and reports whether it did.
     */
    public boolean tryStartDetection() {
        if (null != detector && detector.isReady() && !detector.isRunning()) {
            detector.start();
            return true;
        }
        return false;
    }

    public void stopDetection() {
        detector.stop();
    }

    public void setConfig(@NonNull ScanConfig config) {
        this.config = buildScanConfig(config);
    }

    public void processFrame(@NonNull byte[] data, int width, int height, int rotation) {
        // Outside scanning, each frame also forgets the best card, so a new scan never inherits
        // one.
        if (GlobalBankcardScanner.STATE_STARTING == state.get() ||
                GlobalBankcardScanner.STATE_STOPPED == state.get() ||
                GlobalBankcardScanner.STATE_SUCCESS == state.get() ||
                GlobalBankcardScanner.STATE_IDLE == state.get() ) {

            bestImage = null;
            bestCard = null;
            return;

        }
        final VisionImage image = new VisionImage(data, width, height, rotation);

        final CardInfo cardInfo;

        ProcessResult<CardInfo> result = detector.process(image);

        ensureScanConfig();

        if (null == result || null == result.getData()) {
            return;
        }
        else {
            cardInfo = result.getData();
            updateBestCard(image, cardInfo);
            EventTracker.track("aoe_event_process_bankcard_ocr", EventParams.buildEventParams(cardInfo, null));
            // Every detected frame is kept until postBankcardInfo ends the scan and clears it.
            cardInfoHistory.add(cardInfo);

        }

        // Detect filter
        if (null != cardInfo.getRecognitionInfo() && null != cardInfo.getCardNumberDetectInfo()) {
            // A frame needs both a recognition result and a card-number detection. Each detect
            // filter sees the number detection, and any filter returning true rejects the frame.
            logger.info("Scan [1] 检测过滤");
            if (null != config.getDetectors()) {
                for (Filters.Filter<DetectInfo> filter : config.getDetectors()) {
                    if (filter.filter(cardInfo.getCardNumberDetectInfo())) {
                        return;
                    }
                }
            }

        } else {
            return;
        }
        // Recognition filter
        logger.info("Scan [2] 识别过滤");
        if (null != config.getRecognizers()) {
            for (Filters.Filter<RecongnitionInfo> filter : config.getRecognizers()) {
                if (filter.filter(cardInfo.getRecognitionInfo())) {
                    return;
                }
            }
        }

        // Format number(ignore expiry date)
        logger.info("Scan [3] 识别结果处理");
        // The first non-empty post-processor output becomes the number, and if every output is
        // empty the frame is dropped. Without a post-processor list, no result is posted.
        if (null != config.getPostProcessors()) {
            String processedNumber = null;
            for (Processors.Processor<String, String> processor : config.getPostProcessors()) {
                String number = processor.process(cardInfo.getRecognitionInfo().getCardNumber());
                if (!TextUtils.isEmpty(number)) {
                    processedNumber = number;
                    break;
                }
            }
            if (TextUtils.isEmpty(processedNumber)) {
                return;
            }
            // Bankcard info convertion

            logger.info("Scan [4] 返回结果:" + result);
            // If no best frame exists yet, because this frame lacked a size-valid detection and
            // none came before, nothing is posted.
            if (null != bestImage && null != bestCard) {
                BankcardInfo scanResult = new BankcardInfo();
                scanResult.setState(GlobalBankcardScanner.STATE_SUCCESS);
                scanResult.setCardNumber(processedNumber);
                scanResult.setExpiryDate(cardInfo.getRecognitionInfo().getExpiryDate());
                scanResult.setImage(bestImage);
                scanResult.setCardNumberDetectInfo(bestCard.getCardNumberDetectInfo());
                scanResult.setCardExpiryDateDetectInfo(bestCard.getExpiryDateDetectInfo());
                scanResult.setImageUri(bestCard.getImageUri());
                // Posting sets the state to success, so later frames are dropped until
                // startScanning runs again.
                postBankcardInfo(scanResult, bestCard);
            }

            // Reset after every frame that reaches post-processing, whether or not it was posted.
            bestImage = null;
            bestCard = null;
        }
    }

    public final void ensureScanConfig() {
        if (this.config == null) {
            this.config = defaultConfig;
        }

    }


    /**
     * Cancelling the pending timeout before release keeps it from firing afterwards.
     */
    public void release() {
        resetState();
        if (null != detector) {
            detector.release();
        }
    }

    /**
     * Notify scan timeout
     */
    public final void notifyTimeout() {

        // Posts a result with only this state and no card, so image retention samples the history.
        state.set(GlobalBankcardScanner.STATE_STOPPED);
        BankcardInfo scanResult = new BankcardInfo();
        scanResult.setState(GlobalBankcardScanner.STATE_STOPPED);
        postBankcardInfo(scanResult,null);
    }

    /**
     * Removing the message keeps an old timeout from ending a later scan.
     */
    public void resetState() {
        state.set(GlobalBankcardScanner.STATE_IDLE);
        handler.removeMessages(MSG_TIMEOUT);
    }

    public boolean isDetectorReady() {
        return detector.isReady();
    }

    public void setResultListener(GlobalBankcardScanner.OnResultListener listener) {
        resultListener = listener;
    }

    public void startScanning() {
        state.set(STATE_SCANNING);
        // Scheduled only when none is pending, so calling this again does not push the deadline
        // back.
        if (!handler.hasMessages(MSG_TIMEOUT)) {
            ensureScanConfig();
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, config.getTimeoutMs());
        }
    }

    /**
     * Post result
     *
     * @param bankcardInfo bankcard info
     */
    public final void postBankcardInfo(@NonNull BankcardInfo bankcardInfo, CardInfo cardInfo) {
        logger.info("postBankcardInfo: " + cardInfoHistory);
        // Cancelling first means a success cannot be followed by a timeout result.
        handler.removeMessages(MSG_TIMEOUT);
        state.set(bankcardInfo.getState());
        if (isToggleEnabled("aoe_biz_bank_card_china_image_upload"))
        {
            List<CardInfo> cardInfos = new ArrayList<>();
            if (STATE_SUCCESS == bankcardInfo.getState())
            {
                    // 只保存识别成功的图片
                    if (cardInfo != null)
                    {
                        cardInfos.add(cardInfo);
                    }
            }
            else
            {
                if (!cardInfoHistory.isEmpty()) {
                    //最多存10张
                    int j = cardInfoHistory.size() / 10 + 1;
                    // A stride of size / 10 + 1 keeps at most ten frames. For 25 frames the stride
                    // is 3 and the indices 0, 3 through 24 give nine frames, while 9 frames get
                    // stride 1 and are all kept.
                    for (int i = 0; i < cardInfoHistory.size(); i += j) {
                        cardInfos.add(cardInfoHistory.get(i));
                    }
                }
            }
            List<String> noUploadImages = new ArrayList<>();
            try {
                for (CardInfo s : cardInfos) {
                    if (!TextUtils.isEmpty(s.getImageUri())) {
                        noUploadImages.add(s.getImageUri());
                    }
                }
                // Deletes every file in the directory whose path does not exactly equal a kept
                // frame's image URI.
                String path = FileUtils.getDirectoryPath(context, "bank_ocr_china_images");
                File dir = new File(path);
                if (dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (!noUploadImages.contains(Uri.fromFile(file).getPath())) {
                                file.delete();
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Errors are logged and swallowed, so the listener is still called.
                logger.error("postBankcardInfo", e);
            }
        }
        // Cleared whether or not the toggle is on, once the kept frames have been picked.
        cardInfoHistory.clear();
        // Without a listener the result is dropped, although state and history are already
        // updated.
        if (null != resultListener) {
            resultListener.onResult(bankcardInfo);
        }
    }
}
