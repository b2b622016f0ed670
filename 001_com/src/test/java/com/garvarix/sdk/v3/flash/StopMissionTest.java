/*
 * Stopping a mission after two tracked seconds returns to Idle and clears the seconds. Starting
 * again continues the same claim with its seconds kept, and the server sees only one
 * progress/start request.
 */
package com.garvarix.sdk.v3.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StopMissionTest extends WithServer {

	@Test
	public void theNextStartContinuesTheClaim() throws Exception {
		init(KEY);
		startMission();
		String claimId = host.string("MissionGetClaimId");
		host.await("two seconds", 10, () -> host.number("TenMinuteGetSeconds") >= 2);

		host.call("StopMission");
		host.await("idle", 10, () -> host.state().equals("Idle"));
		assertNull(host.call("TenMinuteGetSeconds"));

		startMission();
		assertEquals("Continue unfinished claim", host.text("GetStartMissionResult"));
		assertEquals(claimId, host.string("MissionGetClaimId"));
		assertTrue(host.number("TenMinuteGetSeconds") >= 2);
		assertEquals(1, server.requests("progress/start").size());
	}
}
