/*
 * Callback interface that is handed a GarvaRixStartMissionEvent carrying a start result.
 */
package com.garvarix.sdk.v3;

public interface GarvaRixStartMissionListener {
	void onGarvaRixStartMission(GarvaRixStartMissionEvent event);
}
