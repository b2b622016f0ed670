/*
 * Called with the event that holds a mission completion's result.
 */
package com.garvarix.sdk.v3;

public interface GarvaRixCompleteMissionListener {
	void onGarvaRixCompleteMission(GarvaRixCompleteMissionEvent event);
}
