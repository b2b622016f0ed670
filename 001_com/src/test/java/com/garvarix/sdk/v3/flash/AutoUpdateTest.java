package com.garvarix.sdk.v3.flash;

import static org.junit.Assert.assertEquals;

import com.garvarix.sdk.v3.GarvaRix;

import org.junit.Test;

import java.util.function.BooleanSupplier;

public class AutoUpdateTest extends WithServer {

	@Test
	public void theSdksThreadDrivesInit() throws Exception {
		host.call("SetUpdateInterval", 20);
		host.call("Init", "wrong-key", "secret", true, true);
		waitFor(() -> host.eventCount("InitResult") == 1);
		assertEquals("Server error", host.text("GetInitResult"));

		// The second Init, after a failed one, is driven by the same thread.
		host.call("Init", KEY, "secret", true, true);
		waitFor(() -> host.state().equals("Idle"));
		assertEquals("Idle", host.state());
		assertEquals("New claim", host.text("GetInitResult"));
		assertEquals(1, Thread.getAllStackTraces().keySet().stream()
				.filter(thread -> thread.getClass().getEnclosingClass() == GarvaRix.class).count());
	}

	private void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int tries = 0; !condition.getAsBoolean() && tries < 200; tries++) {
			Thread.sleep(50);
		}
	}
}
