/*
 * Checks, under Robolectric, how GarvaRixIO sorts parsed server answers into errors, bad requests
 * and result codes.
 */
package com.garvarix.sdk.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * How an answer is read: the init, start and complete results are chosen from these.
 */
@RunWith(RobolectricTestRunner.class)
public class GarvaRixIOTest {

	@Test
	public void answersAreErrorsBadRequestsOrSuccesses() throws Exception {
		// Local storage is set up on the Robolectric application's preferences before GarvaRixIO
		// is built.
		GarvaRixLocalStorage.init(RuntimeEnvironment.getApplication().getSharedPreferences("GarvaRix", Context.MODE_PRIVATE));
		GarvaRixIO io = new GarvaRixIO("key", "secret", null, null);

		// A null answer counts as an error, yet not as a bad request, and its code is NONE.
		assertTrue(io.isError(null));
		assertFalse(io.isBadRequest(null));
		assertEquals(GarvaRixServerResultCode.NONE, io.getCode(null));
		// A code alone does not make an error, while an "error" key alone does.
		assertFalse(io.isError(new JSONObject("{\"code\": 204}")));
		assertTrue(io.isError(new JSONObject("{\"error\": \"unreachable\"}")));

		// An HTTP refusal such as 401 is an error, but not a bad request, and has no result code.
		JSONObject refused = new JSONObject("{\"code\": 401, \"error\": \"server returned error code: 401\"}");
		assertTrue(io.isError(refused));
		assertFalse(io.isBadRequest(refused));
		assertNull(io.getCode(refused));

		// A server code such as 11001 maps to CLAIM_EXPIRED and makes the answer a bad request.
		JSONObject expired = new JSONObject("{\"code\": 11001, \"error\": \"claim expired\"}");
		assertTrue(io.isError(expired));
		assertTrue(io.isBadRequest(expired));
		assertEquals(GarvaRixServerResultCode.CLAIM_EXPIRED, io.getCode(expired));
	}
}
