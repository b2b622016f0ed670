/*
 * Stops and restarts the GameServer to test the offline queue. While the server is down, tracks
 * and heartbeats are kept in the FlashGarvaRix preferences between a start and an end index and
 * are flagged sendedWithDelay. When it is back, they go out as JSON arrays to the plural
 * endpoints. A second outage covers a completion made offline, and maintenance makes the server
 * unavailable again.
 */
package com.garvarix.sdk.v3.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class OfflineQueueTest extends WithServer {

	@Test
	public void messagesKeptWhileTheServerIsDownGoOutWhenItIsBack() throws Exception {
		SharedPreferences stored = host.context.getActivity().getSharedPreferences("FlashGarvaRix", Context.MODE_PRIVATE);
		server.setHeartBeat(1);
		// A 500 ms check interval lets the loss and return of the server be noticed well within
		// the waits below.
		host.call("SetCheckServerInterval", 500);
		init(KEY);
		startMission();
		String deviceId = host.string("DeviceGetDeviceId");

		// First outage: the six-second track and the heartbeats are kept, in batches.
		server.stop();
		host.await("the server lost", 10, () -> !host.bool("GetServerAvailable"));
		// A manual check while the server is still down leaves it reported as unavailable.
		host.call("CheckServer");
		Thread.sleep(500);
		assertFalse(host.bool("GetServerAvailable"));
		host.await("a track kept", 10, () -> host.number("TenMinuteGetSeconds") >= 7);
		// The end index has reached at least 2, and the message stored at the start index carries
		// the delay flag.
		assertTrue(stored.getInt("GarvaRixIO_EndIndex", 0) >= 2);
		assertTrue(stored.getString("GarvaRixIO_Message_Data_" + stored.getInt("GarvaRixIO_StartIndex", 0), "")
				.contains("\"sendedWithDelay\":true"));

		server.start();
		host.await("the queue sent", 10, () -> !server.requests("gameActivities/track").isEmpty());
		assertTrue(host.bool("GetServerAvailable"));
		// The first kept track goes out in a batch with progress 10 and its delay flag set.
		JSONArray tracks = new JSONArray(server.requests("progresses/track").get(0).body);
		assertEquals(10, tracks.getJSONObject(0).getDouble("totalProgress"), 0);
		assertTrue(tracks.getJSONObject(0).getBoolean("sendedWithDelay"));
		assertTrue(new JSONArray(server.requests("gameActivities/track").get(0).body).length() >= 2);

		// Second outage: heartbeats and a completion are kept and go out as well.
		server.stop();
		host.await("the server lost again", 10, () -> !host.bool("GetServerAvailable"));
		Thread.sleep(2500);
		String claimId = host.string("MissionGetClaimId");
		host.call("CompleteMission");
		host.await("completing", 10, () -> host.state().equals("Mission completing"));
		server.start();
		host.await("the completion", 10, () -> host.eventCount("CompleteMission") == 1);
		assertEquals("Completed with new claim available",
				host.text("GetCompleteMissionResult"));
		// Each outage sent one batch of heartbeats, so there are two batch requests in all.
		assertEquals(2, server.requests("gameActivities/track").size());
		assertEquals(claimId, new JSONObject(server.requests("progress/complete").get(0).body).getString("claimId"));
		host.await("the next claim started", 10, () -> host.state().equals("Mission active"));
		assertEquals(server.getClaimId(deviceId), host.string("MissionGetClaimId"));

		// Maintenance: the check finds the server unavailable.
		server.setMaintenance(true);
		host.call("CheckServer");
		host.await("maintenance", 10, () -> !host.bool("GetServerAvailable"));
	}
}
