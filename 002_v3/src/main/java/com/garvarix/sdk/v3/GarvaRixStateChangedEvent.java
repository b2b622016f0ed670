/*
 * Wraps one GarvaRixState, fixed at construction, for GarvaRixStateChangedListener callbacks.
 */
package com.garvarix.sdk.v3;

public class GarvaRixStateChangedEvent {
	private final GarvaRixState m_state;

	public GarvaRixStateChangedEvent(GarvaRixState aState) {
		m_state = aState;
	}

	public GarvaRixState getState() {
		return m_state;
	}
}
