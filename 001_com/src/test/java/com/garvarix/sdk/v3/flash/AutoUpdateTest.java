package com.garvarix.sdk.v3.flash;

import static org.junit.Assert.assertEquals;

import com.garvarix.sdk.v3.GarvaRix;

import org.junit.Test;

public class AutoUpdateTest extends WithServer {

	@Test
	public void theSdksThreadDrivesInit() throws Exception {
		// With the SDK's own thread running, await's Update calls do nothing.
		host.call("SetUpdateInterval", 20);
		host.call("Init", "wrong-key", "secret", true, true);
		host.await("InitResult", 10, () -> host.eventCount("InitResult") == 1);
		assertEquals("Server error", host.text("GetInitResult"));

		// The second Init, after a failed one, is driven by the same thread.
		host.call("Init", KEY, "secret", true, true);
		host.await("idle", 10, () -> host.state().equals("Idle"));
		assertEquals("Idle", host.state());
		assertEquals("New claim", host.text("GetInitResult"));
		assertEquals(1, Thread.getAllStackTraces().keySet().stream()
				.filter(thread -> thread.getClass().getEnclosingClass() == GarvaRix.class).count());
	}
}
