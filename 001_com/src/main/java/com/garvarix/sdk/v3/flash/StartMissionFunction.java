/*
 * Triggers startMission() on the GarvaRix instance for the AIR StartMission call.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class StartMissionFunction implements FREFunction {
	public static final String NAME = "StartMission";
	
	private static final String TAG = "StartMissionFunction";
	
	public StartMissionFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		try {
			// The call's outcome is not returned here; the function yields null, and
			// GetStartMissionResultFunction reads getStartMissionResult() separately.
			GarvaRix.instance().startMission();			
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}
		
		return null;
	}
}
