/*
 * Callback interface that is handed a GarvaRixPlayerChangedEvent when notified.
 */
package com.garvarix.sdk.v3;

public interface GarvaRixPlayerChangedListener {
	void onGarvaRixPlayerChanged(GarvaRixPlayerChangedEvent event);
}
