/*
 * The player is empty until Init. Init fills in the user name Player1 and a 36-character player id
 * from the server and raises one PlayerChanged event.
 */
package com.garvarix.sdk.v3.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayerTest extends WithServer {

	@Test
	public void initTakesThePlayerFromTheServer() throws Exception {
		assertTrue(host.bool("PlayerGetEmpty"));

		init(KEY);
		assertFalse(host.bool("PlayerGetEmpty"));
		assertEquals("Player1", host.string("PlayerGetUserName"));
		assertEquals(36, host.string("PlayerGetPlayerId").length());
		assertEquals(1, host.eventCount("PlayerChanged"));
	}
}
