package com.garvarix.sdk.v3.flash;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AutoUpdateTest extends WithServer {

	@Test
	public void theSdksThreadDrivesInit() throws Exception {
		host.call("SetUpdateInterval", 20);
		host.call("Init", KEY, "secret", true, true);
		for (int tries = 0; !host.state().equals("Idle") && tries < 200; tries++) {
			Thread.sleep(50);
		}
		assertEquals("Idle", host.state());
		assertEquals("New claim", host.text("GetInitResult"));
	}
}
