/*
 * Seeds the preferences with a busy claim of mission type 1 that the server does not know. Init
 * then reports Expired with new claim and stores the server's claim in its place, and the next
 * start reports New claim.
 */
package com.garvarix.sdk.v3.flash;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;

public class StoredClaimTest extends WithServer {

	@Test
	public void aClaimTheServerNoLongerHasHasExpired() throws Exception {
		SharedPreferences stored = host.context.getActivity().getSharedPreferences("FlashGarvaRix", Context.MODE_PRIVATE);
		stored.edit().putString("GarvaRix_Claim", "an-old-claim").putBoolean("GarvaRix_ClaimBusy", true)
				.putInt("GarvaRix_ClaimMissionType", 1).commit();

		init(KEY);
		assertEquals("Expired with new claim", host.text("GetInitResult"));
		assertEquals(server.getClaimId(host.string("DeviceGetDeviceId")), stored.getString("GarvaRix_Claim", null));

		startMission();
		assertEquals("New claim", host.text("GetStartMissionResult"));
	}
}
