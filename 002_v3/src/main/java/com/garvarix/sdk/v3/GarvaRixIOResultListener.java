/*
 * Receives a message's type, service and content, with its JSON result.
 */
package com.garvarix.sdk.v3;

import org.json.JSONObject;

interface GarvaRixIOResultListener {
	void onIOResult(GarvaRixIOServiceType aType, String aService, String aContent, JSONObject aResult);
}
