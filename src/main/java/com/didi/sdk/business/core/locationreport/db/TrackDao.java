/*
 * Room DAO for the track table: inserts, per-phone reads and deletions.
 */
package com.didi.sdk.business.core.locationreport.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TrackDao {

    long NO_ID = -1L;

    @Insert
    long insertTrack(Track track);

    @Insert
    long[] insertTracks(List<Track> tracks);

    /**
     * No ORDER BY is applied before LIMIT, unlike queryLatestTrack, which takes the highest id.
     */
    @Query("SELECT * FROM track "
            + " WHERE phone == :phone LIMIT :limit")
    List<Track> queryRecentTracks(String phone,long limit);

    @Query("SELECT * FROM track "
            + " WHERE phone == :phone ORDER BY id DESC LIMIT 1")
    Track queryLatestTrack(String phone);

    /**
     * Deletes every row with id up to and including the argument, for all phones. For example,
     * with ids 1 to 10, passing 4 removes four rows and returns 4.
     */
    @Query("DELETE  FROM track WHERE id <= :lastOldestId")
    int deleteOldTracks(long lastOldestId);

    @Query("DELETE  FROM track")
    int clear();
}
