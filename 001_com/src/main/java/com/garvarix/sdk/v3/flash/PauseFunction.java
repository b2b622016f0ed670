/*
 * Forwards the AIR Pause call to pause() on the GarvaRix instance. It always returns null, and any
 * exception is only logged.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class PauseFunction implements FREFunction {
	public static final String NAME = "Pause";
	
	private static final String TAG = "PauseFunction"; 
	
	public PauseFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		try {
			GarvaRix.instance().pause();
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}
		
		return null;
	}
}
