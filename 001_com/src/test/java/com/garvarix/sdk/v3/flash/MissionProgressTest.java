package com.garvarix.sdk.v3.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class MissionProgressTest extends WithServer {

	@Test
	public void tracksEachIntervalAtTheServer() throws Exception {
		init(KEY);
		startMission();
		assertTrue(host.bool("TenMinuteGetTracking"));

		host.await("the first track", 10, () -> !server.requests("progress/track").isEmpty());
		JSONObject track = new JSONObject(server.requests("progress/track").get(0).body);
		assertEquals(10, track.getDouble("totalProgress"), 0);
		assertEquals(host.string("MissionGetClaimId"), track.getString("claimId"));
		assertTrue(host.number("TenMinuteGetSeconds") >= 6);
		assertTrue(host.number("TenMinuteGetProgress") >= 10);
	}
}
