// Stand-in for the message center database's Room implementation: creates the push_history table and hands out its DAO.
package com.didi.sdk.messagecenter.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import js.PushHistoryDao;
import js.PushHistoryDaoImpl;

public final class MessageCenterDB_Impl extends MessageCenterDB {
    private volatile PushHistoryDao pushHistoryDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `push_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`msg_id` TEXT, `msg` TEXT, `uid` TEXT, `push_type` TEXT, `timestamp` INTEGER NOT NULL)");
            }

            // Runs no migration, unlike Room-generated code, which applies registered migrations
            // or fails on a version it cannot migrate.
            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "push_history");
    }

    @Override
    public void clearAllTables() {
        // No transaction or main-thread check here, unlike Room-generated code, which asserts it
        // is off the main thread and deletes inside a transaction.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `push_history`");
    }

    @Override
    public PushHistoryDao pushHistoryDao() {
        if (pushHistoryDao == null) {
            synchronized (this) {
                if (pushHistoryDao == null) {
                    pushHistoryDao = new PushHistoryDaoImpl(this);
                }
            }
        }
        return pushHistoryDao;
    }
}
