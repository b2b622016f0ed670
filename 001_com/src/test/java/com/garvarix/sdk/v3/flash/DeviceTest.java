package com.garvarix.sdk.v3.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

	@Test
	public void deviceFunctionsReportTheAdvertisingId() throws Exception {
		AirHost host = new AirHost();
		// Before the lookup has answered, analytics is not allowed.
		assertFalse(host.bool("DeviceGetAnalyticsAllowed"));
		host.call("Init", "key", "secret", false, true);

		// The lookup runs on its own thread; no Update, so that init is never sent.
		for (int tries = 0; !host.bool("DeviceGetDone") && tries < 200; tries++) {
			Thread.sleep(50);
		}
		assertTrue(host.bool("DeviceGetAvailable"));
		assertEquals(36, host.string("DeviceGetDeviceId").length());
		assertEquals("Success", host.text("DeviceGetState"));
		assertTrue(host.bool("DeviceGetAnalyticsAllowed"));
	}
}
