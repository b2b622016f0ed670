/*
 * Holds one completion result, fixed at construction, for a GarvaRixCompleteMissionListener.
 */
package com.garvarix.sdk.v3;

public class GarvaRixCompleteMissionEvent {
	private final GarvaRixCompleteMissionResult m_result;

	public GarvaRixCompleteMissionEvent(GarvaRixCompleteMissionResult aResult) {
		m_result = aResult;
	}

	public GarvaRixCompleteMissionResult getResult() {
		return m_result;
	}
}
