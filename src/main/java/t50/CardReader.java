/*
 * Declares the contract for an NFC card reader. It covers setup and teardown through init and
 * release, and setters for debug, logging, sound, retries, timeout and enablement. Reads report
 * their results through ReadCallback, whether they come from listening, from an Android Intent or
 * directly from an NFC Tag.
 */
package t50;

import android.content.Context;
import android.content.Intent;
import android.nfc.Tag;

import callback.CardListener;
import callback.DetectCallback;
import callback.ReadCallback;
import engine.DeviceInfo;

/**
 * nfc读卡器
 */
public interface CardReader {

    boolean isSupported(int type);

    void init(Context context);

    void release();

    void setDebugEnabled(boolean enabled);

    void setLogEnabled(boolean enabled);

    void setSoundEnabled(boolean enabled);

    void setRetryCount(int count);

    void setTimeout(int timeout);

    void setEnabled(boolean enabled);

    void startListening(CardListener listener, ReadCallback callback);

    void setCallback(DetectCallback callback);

    void handleIntent(Intent intent, ReadCallback callback);

    void readTag(Tag tag, ReadCallback callback);

    void start(Context context, int flags);

    void reset();

    String getDeviceKey(DeviceInfo info);

    String getStatusText();
}
