/*
 * Checks the secondsPlayed field of the heartbeats posted to gameActivity/track, with the server's
 * heartbeat setting at 1. The count starts at 0, stops growing while analytics is paused, and
 * starts again from 0 after a stop and a new start.
 */
package com.garvarix.sdk.v3.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvarix.stub.GameServer;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class AnalyticsTest extends WithServer {

	@Test
	public void heartbeatsCarryTheSecondsPlayed() throws Exception {
		server.setHeartBeat(1);
		init(KEY);
		host.await("tracking", 10, () -> analytics().equals("Tracking"));
		host.await("three heartbeats", 10, () -> heartbeats().size() >= 3);
		// The first heartbeat reports 0 seconds, and the third reports at least 1.
		assertEquals(0, secondsPlayed(0));
		assertTrue(secondsPlayed(2) >= 1);

		// The pass that pauses may send the one paused heartbeat; none follows it.
		host.call("AnalyticsPause");
		// Counted before the pause takes effect, so exactly one more heartbeat, the paused one, is
		// expected after 2.5 seconds.
		int paused = heartbeats().size();
		host.await("paused", 10, () -> analytics().equals("Paused"));
		Thread.sleep(2500);
		host.call("Update");
		assertEquals(paused + 1, heartbeats().size());
		int atPause = secondsPlayed(paused);

		host.call("AnalyticsResume");
		host.await("tracking again", 10, () -> analytics().equals("Tracking"));
		host.await("the next heartbeat", 10, () -> heartbeats().size() > paused + 1);
		// Less than two seconds gained across the pause shows the 2.5 paused seconds were not
		// counted.
		assertTrue(secondsPlayed(paused + 1) < atPause + 2);

		// Stopped while paused, the last heartbeat leaves the paused time out as well.
		host.call("AnalyticsPause");
		int pausedAgain = heartbeats().size();
		host.await("the paused heartbeat", 10, () -> heartbeats().size() > pausedAgain);
		Thread.sleep(2500);
		host.call("AnalyticsStop");
		host.await("idle", 10, () -> analytics().equals("Idle"));
		int stopped = heartbeats().size();
		// The last two heartbeats carry equal seconds, so no time was added for the pause before
		// the stop.
		assertEquals(secondsPlayed(stopped - 2), secondsPlayed(stopped - 1));
		host.call("AnalyticsStart");
		host.await("a new start", 10, () -> heartbeats().size() > stopped);
		assertEquals(0, secondsPlayed(stopped));
	}

	private String analytics() {
		return host.string("GetAnalyticsStateText", host.integer("AnalyticsGetState"));
	}

	private List<GameServer.Request> heartbeats() {
		return server.requests("gameActivity/track");
	}

	private int secondsPlayed(int anIndex) throws Exception {
		return new JSONObject(heartbeats().get(anIndex).body).getInt("secondsPlayed");
	}
}
