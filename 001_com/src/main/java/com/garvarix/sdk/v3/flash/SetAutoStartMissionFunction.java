/*
 * Sets the auto-start-mission flag of the GarvaRix instance from the first AIR argument, read as a
 * boolean.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class SetAutoStartMissionFunction implements FREFunction {
	public static final String NAME = "SetAutoStartMission";
	
	private static final String TAG = "SetAutoStartMissionFunction";
	
	public SetAutoStartMissionFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		try {
			// getAsBool runs before the setter, so a bad or missing argument is logged and leaves
			// the flag as it was. The result is always null.
			GarvaRix.instance().setAutoStartMission(anArguments[0].getAsBool());			
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}
		
		return null;
	}
}
