package com.garvarix.sdk.v3.flash;

import com.garvarix.stub.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A host and the game server stand-in, with the SDK pointed at it. The SDK is one per process and
 * surefire gives each test class a JVM of its own, so each class starts from a fresh SDK.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithServer {

	protected static final String KEY = "test-key";

	protected GameServer server;
	protected AirHost host;

	@Before
	public void startServer() throws Exception {
		server = new GameServer(KEY);
		server.start();
		System.setProperty("garvarix.serviceUrl", server.getUrl());
		host = new AirHost();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Init in test mode, driven by Update, until its InitResult event.
	 */
	protected void init(String aKey) throws InterruptedException {
		int results = host.eventCount("InitResult");
		host.call("Init", aKey, "secret", false, true);
		host.await("InitResult", 10, () -> host.eventCount("InitResult") > results);
	}

	protected void startMission() throws InterruptedException {
		host.call("StartMission");
		host.await("an active mission", 10, () -> host.state().equals("Mission active"));
	}
}
