/*
 * Runs a test-mode ten minute mission to its end and checks each progress/track request and the
 * completion that follows.
 */
package com.garvarix.sdk.v3.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvarix.stub.GameServer;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class MissionProgressTest extends WithServer {

	@Test
	public void tracksEachIntervalUntilTheTimeRunsOut() throws Exception {
		init(KEY);
		startMission();
		String claimId = host.string("MissionGetClaimId");
		assertTrue(host.bool("TenMinuteGetTracking"));

		// By the first track, at least six seconds have been played and progress is at least 10.
		host.await("the first track", 10, () -> !server.requests("progress/track").isEmpty());
		assertTrue(host.number("TenMinuteGetSeconds") >= 6);
		assertTrue(host.number("TenMinuteGetProgress") >= 10);

		// Test mode: 60 seconds, a track every 6, then the completion.
		host.await("the time to run out", 65, () -> host.eventCount("CompleteMission") == 1);
		assertEquals("Completed with new claim available",
				host.text("GetCompleteMissionResult"));
		List<GameServer.Request> tracks = server.requests("progress/track");
		// Nine tracks, each carrying the mission's claim id and a totalProgress 10 higher than the
		// one before it: 10, 20 and so on up to 90.
		assertEquals(9, tracks.size());
		for (int index = 0; index < tracks.size(); index++) {
			JSONObject track = new JSONObject(tracks.get(index).body);
			assertEquals(claimId, track.getString("claimId"));
			assertEquals(10 * (index + 1), track.getDouble("totalProgress"), 0);
		}
		// The completion carries the same claim id as the tracks.
		assertEquals(claimId, new JSONObject(server.requests("progress/complete").get(0).body).getString("claimId"));
	}
}
