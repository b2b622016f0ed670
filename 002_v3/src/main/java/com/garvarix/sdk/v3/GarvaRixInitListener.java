/*
 * Called with the event that holds an init result.
 */
package com.garvarix.sdk.v3;

public interface GarvaRixInitListener {
	void onGarvaRixInit(GarvaRixInitEvent event);
}
