/*
 * Location fixes are stored as track rows owned by the signed-in phone, then loaded, trimmed by id
 * and cleared on sign-out. The steps go through the location callback and the track executor in
 * sequence, so each step sees the state the previous one left behind.
 */
package com.didi.sdk.business.core.locationreport.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.LocationProviderApi;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.peltelin.driver.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Location fixes become billing points of the signed-in driver, kept until reported or signed out. */
@RunWith(RobolectricTestRunner.class)
public class TrackCacheTest {

    private static void signIn(String phone) {
        SignIn.as(phone);
    }

    private static void receive(double lat, double lng) throws Exception {
        // The helper takes latitude first, but fromGpsInfo is called with longitude first.
        DIDILocation location = DIDILocation.fromGpsInfo(lng, lat, 90, 5, 0, 12, 1000L);
        TrackManager.TrackSaver.locationCallback.onLocationReceived(() -> location);
        // Blocks until an empty task on the track executor has run, so the save that the callback
        // queued there earlier has had its turn before anything is read.
        TrackManager.getTrackExecutor().submit(() -> { }).get();
    }

    @Test
    public void fixesAreKeptPerDriverUntilReportedOrSignedOut() throws Exception {
        signIn("13800000001");
        receive(30.5, 114.3);
        receive(30.6, 114.4);
        List<Track> tracks = TrackManager.submitLoadUnreportedTracks().get();
        assertEquals(2, tracks.size());
        assertEquals(30.6, tracks.get(1).locationData.lat, 1e-9);
        // The stored phone is not the plain number, but resolvePhone maps it back to the signed-in
        // one.
        assertEquals("13800000001", TrackManager.resolvePhone(tracks.get(0).phone));
        assertTrue(!"13800000001".equals(tracks.get(0).phone));

        // Deleting up to the first fix's id removes exactly that one row and leaves the later fix.
        assertEquals(1, (int) TrackManager.deleteTracksUpToIdAsync(tracks.get(0).trackId).get());
        assertEquals(1, TrackManager.submitLoadUnreportedTracks().get().size());

        signIn("13900000002");
        // Another driver sees none of the first driver's rows.
        assertEquals(0, TrackManager.submitLoadUnreportedTracks().get().size());

        // Signing out clears the rows, so the first driver finds nothing after signing back in.
        TrackManager.onLoginStateChanged(false);
        signIn("13800000001");
        assertEquals(0, TrackManager.submitLoadUnreportedTracks().get().size());
    }
}
