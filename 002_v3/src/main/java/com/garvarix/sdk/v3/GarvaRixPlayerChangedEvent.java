/*
 * Holds the player that changed, fixed at construction.
 */
package com.garvarix.sdk.v3;

public class GarvaRixPlayerChangedEvent {
	private final GarvaRixPlayer m_player;

	public GarvaRixPlayerChangedEvent(GarvaRixPlayer aPlayer) {
		m_player = aPlayer;
	}

	public GarvaRixPlayer getPlayer() {
		return m_player;
	}
}
