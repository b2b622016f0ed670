/*
 * Returns the auto-start-mission setting of the GarvaRix singleton to ActionScript as an
 * FREObject. If reading or wrapping it throws, the exception is logged under TAG and null is
 * returned.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class GetAutoStartMissionFunction implements FREFunction {
	public static final String NAME = "GetAutoStartMission";
	private static final String TAG = "GetAutoStartMissionFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		FREObject returnValue = null;
		
		try {
			returnValue = FREObject.newObject(GarvaRix.instance().getAutoStartMission());
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		// Callers have to treat null as "not available" and not as a setting value.
		return returnValue;
	}
}
