/*
 * Returns the complete-mission result of the GarvaRix singleton to ActionScript as an enum
 * ordinal. If the lookup or the wrapping throws, the exception is logged under TAG and null is
 * returned.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class GetCompleteMissionResultFunction implements FREFunction {
	public static final String NAME = "GetCompleteMissionResult";
	private static final String TAG = "GetCompleteMissionResultFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		FREObject returnValue = null;
		
		try {
			// The ordinal can be passed back to GetCompleteMissionResultTextFunction, which
			// indexes GarvaRixCompleteMissionResult.values() with it. Reordering the enum
			// constants shifts both.
			returnValue = FREObject.newObject(GarvaRix.instance().getCompleteMissionResult().ordinal());
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		return returnValue;
	}
}
