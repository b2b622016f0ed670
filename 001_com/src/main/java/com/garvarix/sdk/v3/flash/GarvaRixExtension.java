/*
 * Entry point the AIR runtime uses to create contexts; each createContext call returns a new
 * GarvaRixContext, whatever contextType is.
 */
package com.garvarix.sdk.v3.flash;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class GarvaRixExtension implements FREExtension {
	public static final String VERSION = "3.0.1";

	@Override
	public FREContext createContext(String contextType) {
		return new GarvaRixContext();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}
	
}
