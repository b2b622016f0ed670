/*
 * Callback interface that is handed a GarvaRixStateChangedEvent carrying a GarvaRixState.
 */
package com.garvarix.sdk.v3;

public interface GarvaRixStateChangedListener {
	void onGarvaRixStateChanged(GarvaRixStateChangedEvent event);
}
