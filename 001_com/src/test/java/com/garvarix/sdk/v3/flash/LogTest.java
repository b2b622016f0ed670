/*
 * With logging on, and errors logged at the server, a start refused for an expired claim posts a
 * record to log/sdkAndroid_3_0_5. Its message is the service name, and its stackTrace holds the
 * state as JSON, result code included.
 */
package com.garvarix.sdk.v3.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class LogTest extends WithServer {

	@Test
	public void anErrorAnswerPostsTheStateToTheServer() throws Exception {
		host.call("SetLogEnabled", true);
		host.call("SetLogErrorAtServer", true);
		init(KEY);
		server.expireClaim(host.string("DeviceGetDeviceId"));

		host.call("StartMission");
		host.await("the state at the server", 10, () -> !server.requests("log/sdkAndroid_3_0_5").isEmpty());
		JSONObject log = new JSONObject(server.requests("log/sdkAndroid_3_0_5").get(0).body);
		assertEquals("progress/start", log.getString("message"));
		JSONObject state = new JSONObject(log.getString("stackTrace"));
		assertEquals(11001, state.getJSONObject("Result").getInt("code"));
		assertTrue(host.string("GetLog").contains("[Sending] " + server.getUrl() + "progress/start"));
	}
}
