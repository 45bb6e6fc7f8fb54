/*
 * Writes log lines at info, warn, debug and verbose levels through one shared static Logger2,
 * optionally prefixing each message with an instance tag. create gives an untagged instance and
 * withTag sets the prefix.
 */
package app.common2;

import android.text.TextUtils;

import com.didi.sdk.logging.LoggerFactory;

import logger.Logger2;

/**
 * 日志打印工具类
 */
public class NLogger {

    public static final String DEFAULT_TAG = "NLogger";

    public String tag;

    /**
     * Shared by every instance, so instances differ only by their tag.
     */
    public static Logger2 logger = LoggerFactory.getLogger(DEFAULT_TAG);

    public static NLogger create(){
        return new NLogger();
    }

    public static NLogger withTag(String tag){
        NLogger mNLogger = new NLogger();
        mNLogger.tag = tag;
        return mNLogger;
    }

    public void logInfo(String msg){
        // A null or empty tag logs the message unchanged; otherwise withTag("Pay") followed by
        // logInfo("ok") logs "===Pay=== ok", and the other levels follow the same rule.
        if(TextUtils.isEmpty(tag)){
            logger.info(msg);
        }else{
            logger.info("===" + tag + "=== " + msg);
        }
    }

    public void logWarn(String msg){
        if(TextUtils.isEmpty(tag)){
            logger.warn(msg);
        }else{
            logger.warn("===" + tag + "=== " + msg);
        }
    }

    public void logDebug(String msg){
        if(TextUtils.isEmpty(tag)){
            logger.debug(msg);
        }else{
            logger.debug("===" + tag + "=== " + msg);
        }
    }

    public void logVerbose(String msg){
        if(TextUtils.isEmpty(tag)){
            logger.verbose(msg);
        }else{
            logger.verbose("===" + tag + "=== " + msg);
        }
    }

}
