/*
 * StartMission before Init answers Not initialized on the next Update and leaves no claim id.
 * After Init, a start runs the server's claim and posts it to progress/start, making two
 * StartMission events in all.
 */
package com.garvarix.sdk.v3.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

public class StartMissionTest extends WithServer {

	@Test
	public void startsTheServersClaim() throws Exception {
		host.call("StartMission");
		host.call("Update");
		assertEquals("Not initialized", host.text("GetStartMissionResult"));
		assertNull(host.call("MissionGetClaimId"));

		init(KEY);
		startMission();
		assertEquals("New claim", host.text("GetStartMissionResult"));
		assertEquals(2, host.eventCount("StartMission"));

		String claimId = server.getClaimId(host.string("DeviceGetDeviceId"));
		assertEquals(claimId, host.string("MissionGetClaimId"));
		assertEquals(claimId, new JSONObject(server.requests("progress/start").get(0).body).getString("claimId"));
	}
}
