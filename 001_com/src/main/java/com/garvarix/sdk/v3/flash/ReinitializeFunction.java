/*
 * Forwards the AIR Reinitialize call to reinitialize() on the GarvaRix instance. Unlike
 * InitFunction it reads no arguments, and it returns null whether or not the call throws.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class ReinitializeFunction implements FREFunction {
	public static final String NAME = "Reinitialize";
	
	private static final String TAG = "ReinitializeFunction";
	
	public ReinitializeFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		try {
			GarvaRix.instance().reinitialize();
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}
		
		return null;
	}
}
