/*
 * Plays one mission session against a local GameServer with printing on, so each call's answer and
 * each status event appears on standard output. It initializes, starts a mission, lets time
 * accrue, then completes twice. Each step waits on a count of status events, so it runs only after
 * the previous answer has arrived.
 */
package com.garvarix.sdk.v3.flash;

import com.garvarix.stub.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: plays the AIR host against the game server stand-in and prints each call, its
 * answer and each status event. Surefire's default names skip it; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {

	@Test
	public void run() throws Exception {
		GameServer server = new GameServer("example-key");
		server.start();
		// Set before the AirHost is built, so the SDK is pointed at this server from its first
		// request.
		System.setProperty("garvarix.serviceUrl", server.getUrl());
		System.out.println("game server stand-in at " + server.getUrl());

		AirHost host = new AirHost();
		host.print = true;
		try {
			host.call("GetSdkVersion");
			host.call("GetAneVersion");
			host.call("Init", "example-key", "example-secret", false, true);
			host.await("init", 10, () -> host.eventCount("InitResult") == 1);
			host.text("GetInitResult");
			host.text("GetState");
			host.call("PlayerGetUserName");
			host.call("PlayerGetPlayerId");
			host.call("GetHasMission");
			host.text("GetMissionType");

			host.call("StartMission");
			host.await("the mission", 10, () -> host.eventCount("StartMission") == 1);
			host.text("GetStartMissionResult");
			host.call("MissionGetClaimId");
			// Waits for at least 7 tracked seconds, so the counters read next show some progress.
			host.await("some progress", 15, () -> host.number("TenMinuteGetSeconds") >= 7);
			host.call("TenMinuteGetSeconds");
			host.call("TenMinuteGetProgress");
			host.call("TenMinuteGetTracking");

			host.call("CompleteMission");
			// Completing with a new claim starts the next mission, which shows as a second
			// StartMission event.
			host.await("the next claim", 10, () -> host.eventCount("StartMission") == 2);
			host.text("GetCompleteMissionResult");
			host.text("GetState");
			host.call("MissionGetClaimId");

			host.call("CompleteMission");
			host.await("the last completion", 10, () -> host.eventCount("CompleteMission") == 2);
			host.text("GetCompleteMissionResult");
			host.call("GetHasMission");
			host.text("GetState");
		} finally {
			// Runs even when a wait times out, so the context and extension are disposed and the
			// server stopped.
			host.context.dispose();
			host.extension.dispose();
			server.stop();
		}
	}
}
