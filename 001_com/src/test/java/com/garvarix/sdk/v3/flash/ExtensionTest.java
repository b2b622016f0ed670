/*
 * Tests the extension without a server. Every function class must be registered under its NAME,
 * and a disposed context must get no status events while another context still does. Settings must
 * be raised to their lower bounds, and each text function must map codes to names and return null
 * for codes out of range.
 */
package com.garvarix.sdk.v3.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import air.com.PixelFederation.EmporeaGame.firebaseConfig.ANESupport;

import com.adobe.fre.FREFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

/**
 * The extension as the host loads it, and the calls that need no server. Only one test here
 * calls Init, as the SDK is one per process.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtensionTest {

	@Test
	public void loadsEveryFunctionAndDisposeRemovesTheListeners() throws Exception {
		AirHost host = new AirHost();
		AirHost disposed = new AirHost();

		// Counts the source files ending in Function.java, so a function class left out of the
		// extension's map makes the sizes differ; the path is relative to the directory the tests
		// run from.
		File folder = new File("src/main/java/com/garvarix/sdk/v3/flash");
		int classes = 0;
		for (String name : folder.list()) {
			classes += name.endsWith("Function.java") ? 1 : 0;
		}
		assertEquals(classes, host.functions.size());
		for (Map.Entry<String, FREFunction> entry : host.functions.entrySet()) {
			// Each key must equal the static NAME field of its function's class, read by
			// reflection.
			assertEquals(entry.getKey(), entry.getValue().getClass().getField("NAME").get(null));
		}
		assertTrue(host.functions.containsKey("MissionGetClaimId"));
		assertTrue(new ANESupport().getFunctions().isEmpty());

		// After one context is disposed, Init on the other host must raise StateChanged only
		// through that host's listener.
		disposed.context.dispose();
		assertEquals(true, host.bool("Init", "key", "secret", false, true));
		assertEquals("Initializing", host.state());
		assertEquals(1, host.eventCount("StateChanged"));
		assertTrue(disposed.events.isEmpty());
		host.extension.dispose();
	}

	@Test
	public void settingsKeepTheirLowerBounds() {
		AirHost host = new AirHost();

		host.call("SetUpdateInterval", 5);
		host.call("SetSendTimeout", 50);
		host.call("SetCheckServerInterval", 50);
		// Each value set was below its floor, so the getters return the floors 10, 100 and 100;
		// setting 500 afterwards shows that a value above the floor is kept.
		assertEquals(10, host.number("GetUpdateInterval"), 0);
		assertEquals(100, host.number("GetSendTimeout"), 0);
		assertEquals(100, host.integer("GetCheckServerInterval"));

		host.call("SetUpdateInterval", 500);
		assertEquals(500, host.number("GetUpdateInterval"), 0);
	}

	@Test
	public void versionsAndTexts() {
		AirHost host = new AirHost();

		assertEquals("3.0.5", host.string("GetSdkVersion"));
		assertEquals(GarvaRixExtension.VERSION, host.string("GetAneVersion"));

		assertEquals("Continue unfinished claim", host.string("GetStartMissionResultText", 8));
		assertEquals("Completed, no new claim available", host.string("GetCompleteMissionResultText", 4));
		assertEquals("Expired with new claim", host.string("GetInitResultText", 5));
		assertEquals("Ten minute mission", host.string("GetMissionTypeText", 1));
		assertEquals("Paused", host.string("GetAnalyticsStateText", 2));
		assertEquals("Fatal error", host.string("GetStateText", 8));
		assertEquals("Recoverable error", host.string("DeviceGetStateText", 5));

		for (String text : new String[] { "GetStartMissionResultText", "GetCompleteMissionResultText",
				"GetInitResultText", "GetMissionTypeText", "GetAnalyticsStateText", "GetStateText",
				"DeviceGetStateText" }) {
			// Codes outside each enum's range, 99 and -1, give a null result instead of a text.
			assertNull(text, host.call(text, 99));
			assertNull(text, host.call(text, -1));
		}
	}
}
