// Stand-in for the message center's database: one SQLite file holding the push history (ids of messages already delivered).
package com.didi.sdk.messagecenter.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import js.PushHistoryDao;

public abstract class MessageCenterDB extends RoomDatabase {
    private static volatile MessageCenterDB instance;

    public static MessageCenterDB getInstance(Context context) {
        if (instance == null) {
            synchronized (MessageCenterDB.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), MessageCenterDB.class, "message_center.db").build();
                }
            }
        }
        return instance;
    }

    public abstract PushHistoryDao pushHistoryDao();
}
