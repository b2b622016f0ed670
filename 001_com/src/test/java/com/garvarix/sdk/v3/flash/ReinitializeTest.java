/*
 * After the server expires the claim, StartMission is refused with Require reinitialization, which
 * also becomes the state, and no mission is left. Reinitialize then runs init again, giving a
 * second InitResult, and the next start runs the server's new claim.
 */
package com.garvarix.sdk.v3.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ReinitializeTest extends WithServer {

	@Test
	public void aRefusedClaimIsReplacedByInitAgain() throws Exception {
		init(KEY);
		String deviceId = host.string("DeviceGetDeviceId");
		server.expireClaim(deviceId);

		host.call("StartMission");
		host.await("the refusal", 10, () -> host.eventCount("StartMission") == 1);
		assertEquals("Require reinitialization", host.text("GetStartMissionResult"));
		assertEquals("Require reinitialization", host.state());
		assertFalse(host.bool("GetHasMission"));

		host.call("Reinitialize");
		host.await("init again", 10, () -> host.eventCount("InitResult") == 2);
		assertEquals("New claim", host.text("GetInitResult"));
		startMission();
		assertEquals(server.getClaimId(deviceId), host.string("MissionGetClaimId"));
	}
}
