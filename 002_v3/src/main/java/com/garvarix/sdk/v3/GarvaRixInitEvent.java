/*
 * Holds one init result, fixed at construction, for a GarvaRixInitListener.
 */
package com.garvarix.sdk.v3;

public class GarvaRixInitEvent {
	private final GarvaRixInitResult m_result;

	public GarvaRixInitEvent(GarvaRixInitResult aResult) {
		m_result = aResult;
	}

	public GarvaRixInitResult getResult() {
		return m_result;
	}
}
