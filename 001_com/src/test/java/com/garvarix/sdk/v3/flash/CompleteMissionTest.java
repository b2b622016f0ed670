/*
 * Completes a mission twice. The first completion reports a new claim and leaves a mission active
 * under a different claim id. The second reports no claim and leaves the SDK idle with no mission,
 * and the server has received exactly two progress/complete requests.
 */
package com.garvarix.sdk.v3.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class CompleteMissionTest extends WithServer {

	@Test
	public void completesWithANewClaimThenWithNone() throws Exception {
		init(KEY);
		startMission();
		String first = host.string("MissionGetClaimId");

		host.call("CompleteMission");
		host.await("the next mission", 10, () -> host.eventCount("StartMission") == 2);
		assertEquals("Completed with new claim available", host.text("GetCompleteMissionResult"));
		assertEquals("Mission active", host.state());
		assertNotEquals(first, host.string("MissionGetClaimId"));

		host.call("CompleteMission");
		host.await("the second completion", 10, () -> host.eventCount("CompleteMission") == 2);
		assertEquals("Completed, no new claim available", host.text("GetCompleteMissionResult"));
		assertEquals("Idle", host.state());
		assertFalse(host.bool("GetHasMission"));
		assertEquals(2, server.requests("progress/complete").size());
	}
}
