/*
 * Forwards the AIR StopMission call to stopMission() on the GarvaRix instance, reading no
 * arguments.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class StopMissionFunction implements FREFunction {
	public static final String NAME = "StopMission";
	
	private static final String TAG = "StopMissionFunction";
	
	public StopMissionFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		try {
			// Any exception is only logged at info level, and the caller receives null whether or
			// not stopping succeeded.
			GarvaRix.instance().stopMission();			
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}
		
		return null;
	}
}
