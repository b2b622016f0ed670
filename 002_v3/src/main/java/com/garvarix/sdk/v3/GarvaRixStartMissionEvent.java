/*
 * Wraps one GarvaRixStartMissionResult, fixed at construction; GarvaRixStartMissionListener
 * callbacks receive this type.
 */
package com.garvarix.sdk.v3;

public class GarvaRixStartMissionEvent {
	private final GarvaRixStartMissionResult m_result;

	public GarvaRixStartMissionEvent(GarvaRixStartMissionResult aResult) {
		m_result = aResult;
	}

	public GarvaRixStartMissionResult getResult() {
		return m_result;
	}
}
