/*
 * Returns the claim id of the GarvaRix instance's ten-minute mission to the AIR caller.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class MissionGetClaimIdFunction implements FREFunction {
	public static final String NAME = "MissionGetClaimId";
	
	private static final String TAG = "MissionGetClaimIdFunction";
	
	public MissionGetClaimIdFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		FREObject returnValue = null;
		try {
			// With no mission the result stays null, the same value the caller gets when an
			// exception is logged, so null cannot tell the two cases apart.
			if (GarvaRix.instance().getTenMinuteMission() != null)
				returnValue = FREObject.newObject(GarvaRix.instance().getTenMinuteMission().getClaimId());
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}
		
		return returnValue;
	}
}
