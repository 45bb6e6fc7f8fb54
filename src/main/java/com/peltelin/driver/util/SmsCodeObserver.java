/*
 * Watches the device SMS store and hands the newest message to a listener when the store grows.
 * setListener creates the content observer, registers it on the conversations URI and records a
 * baseline count and latest date. Each change notification runs checkNewSms, which compares fresh
 * values against that baseline. Only if one of them is higher does it query the newest message and
 * pass its cursor, moved to the first row, to the listener. unregister detaches the observer.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import app.config8.ApplicationHolder;

public class SmsCodeObserver {
    public final static int CODE_SMS_PENDING = 1;
    public final static int CODE_SMS_SUCCESS = 9000;
    public final static int CODE_SMS_FAILED = -9000;
    public final static int CODE_SMS_RESULT = 9001;

    public final static int MAX_RETRY_TIMES = 5;
    public final static int RETRY_INTERVAL = 2;

    public static final Uri SMS_URI = Uri.parse("content://sms");
    public static final Uri CONVERSATIONS_URI = Uri.parse("content://mms-sms/conversations");

    public SmsContentObserver observer;
    public SmsListener listener;
    public Handler handler;
    public boolean isRegistered = false;
    public long lastDate;
    public int lastCount;

    public interface SmsListener {
        void onSmsChanged(Cursor cursor);
    }

    /**
     * Takes the count and latest date right after registering, so checkNewSms has a baseline to
     * compare later notifications against.
     */
    public void register(ContentObserver observer) {
        // Passing true also delivers changes on URIs beneath the conversations URI.
        ApplicationHolder.getApplication().getContentResolver().registerContentObserver(CONVERSATIONS_URI, true, observer);
        lastCount = getSmsCount();
        lastDate = getLatestSmsDate();
    }

    public class SmsContentObserver extends ContentObserver {
        public SmsContentObserver(Context context, Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            checkNewSms();
        }
    }

    public final void checkNewSms() {
        long newSmsDate = getLatestSmsDate();
        int newSmsCount = getSmsCount();

        // -1 is the failure value from getLatestSmsDate, so a failed query ends the check without
        // a callback.
        if (newSmsDate == -1L) {
            return;
        }

        // Continues if either value is above the baseline; e.g. baseline count 40 and a new count
        // of 41 proceeds even when the date is unchanged.
        if (newSmsDate <= lastDate && newSmsCount <= lastCount) {
            return;
        }

        Cursor cursor = null;
        try {
            cursor = queryLatestSms();

            if (cursor == null || cursor.getCount() == 0) {
                return;
            }

            cursor.moveToFirst();
            // The listener must already be set, and the cursor is closed in finally as soon as the
            // callback returns, so it has to read its data synchronously.
            listener.onSmsChanged(cursor);
        } catch (Exception ex) {
            ex.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    public void unregister() {
        if(observer != null) {
            ApplicationHolder.getApplication().getContentResolver().unregisterContentObserver(observer);
        }
    }

    public final int getSmsCount() {
        Cursor cursor = null;
        try {
            // Counts only rows with a non-null address; a null cursor and a thrown exception both
            // yield 0, so a failure looks like an empty store.
            cursor = ApplicationHolder.getApplication().getContentResolver().query(SMS_URI, null, "address is not null", null, "date DESC");

            return cursor != null ? cursor.getCount() : 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    public final Cursor queryLatestSms() throws Exception {
        // Appending "limit 1" to the sort order makes the query return only the row with the
        // highest _id; the cursor is returned open and the caller must close it.
        return ApplicationHolder.getApplication().getContentResolver()
                .query(SMS_URI, null, null, null, "_id DESC limit 1");
    }

    public final long getLatestSmsDate() {
        Cursor cursor = null;
        try {
            cursor = ApplicationHolder.getApplication().getContentResolver().query(SMS_URI, new String[]{"date"}, null, null, "_id DESC limit 1");

            // Gives 0 for an empty store, while a failed query, including a null cursor whose
            // getCount throws here, ends in the catch and returns -1.
            long date = 0;

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int dateIndex = cursor.getColumnIndex("date");
                date = cursor.getLong(dateIndex);
            }
            return date;
        } catch (Exception ex) {
            ex.printStackTrace();
        }finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    public void setListener(SmsListener listener) {
        this.listener = listener;
        // new Handler() binds to the calling thread's looper, which is where onChange is
        // delivered; SmsContentObserver does not use the Context argument.
        observer = new SmsContentObserver(ApplicationHolder.getApplication(), new Handler());
        register(observer);
    }

}
