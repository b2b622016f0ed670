/*
 * Tests Pause and Resume twice. A pause while the init request is in flight drops its answer, and
 * init succeeds after Resume. A pause during a mission keeps the claim on disk, and tracked
 * seconds do not grow until Resume.
 */
package com.garvarix.sdk.v3.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class PauseResumeTest extends WithServer {

	@Test
	public void pausedTimeIsNotCounted() throws Exception {
		// A pause while the init request is out drops its answer; init goes out again on resume.
		host.call("SetLogEnabled", true);
		host.call("Init", KEY, "secret", false, true);
		while (!host.bool("DeviceGetDone")) {
			Thread.sleep(20);
		}
		// Update runs on a second thread so Pause can be called while the request is out; the loop
		// polls the log until it shows the sdk/init send.
		Thread update = new Thread(() -> host.call("Update"));
		update.start();
		while (!host.string("GetLog").contains("sdk/init")) {
			Thread.sleep(5);
		}
		host.call("Pause");
		update.join();
		host.call("Resume");
		host.await("InitResult", 10, () -> host.eventCount("InitResult") > 0);
		assertEquals("New claim", host.text("GetInitResult"));

		startMission();
		host.await("two seconds", 10, () -> host.number("TenMinuteGetSeconds") >= 2);

		host.call("Pause");
		assertEquals("Mission paused", host.state());
		double seconds = host.number("TenMinuteGetSeconds");
		File stored = new File(host.context.getActivity().getDataDir(), "shared_prefs/FlashGarvaRix.xml");
		// The paused mission's claim id must already be in the preferences file on disk.
		assertTrue(new String(Files.readAllBytes(stored.toPath())).contains(host.string("MissionGetClaimId")));

		Thread.sleep(3000);
		host.call("Update");
		assertEquals(seconds, host.number("TenMinuteGetSeconds"), 0);

		host.call("Resume");
		assertEquals("Mission active", host.state());
		host.await("the next second", 10, () -> host.number("TenMinuteGetSeconds") > seconds);
		assertTrue(host.number("TenMinuteGetSeconds") < seconds + 2);
	}
}
