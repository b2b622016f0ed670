/*
 * An Init with a wrong key reports a server error, leaves the state None and sends no sdk/init
 * request. A second Init with the right key succeeds and sends one request under the device id,
 * with a ten minute mission in test mode.
 */
package com.garvarix.sdk.v3.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InitTest extends WithServer {

	@Test
	public void aWrongKeyFailsAndASecondInitSucceeds() throws Exception {
		init("wrong-key");
		assertEquals("Server error", host.text("GetInitResult"));
		assertEquals("None", host.state());
		assertTrue(server.requests("sdk/init/").isEmpty());

		init(KEY);
		assertEquals("New claim", host.text("GetInitResult"));
		assertEquals("Idle", host.state());
		assertEquals(1, server.requests("sdk/init/" + host.string("DeviceGetDeviceId")).size());
		assertTrue(host.bool("GetHasMission"));
		assertEquals("Ten minute mission", host.text("GetMissionType"));
		assertTrue(host.bool("GetTestMode"));
	}
}
