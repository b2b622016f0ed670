/*
 * Returns the analytics state of the GarvaRix singleton to ActionScript as an enum ordinal. If the
 * lookup or the wrapping throws, the exception is logged under TAG and null is returned.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class AnalyticsGetStateFunction implements FREFunction {
	public static final String NAME = "AnalyticsGetState";
	private static final String TAG = "AnalyticsGetStateFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		FREObject returnValue = null;
		
		try {
			// The ordinal follows the declaration order of the state enum, so reordering its
			// constants changes the numbers the ActionScript side receives.
			returnValue = FREObject.newObject(GarvaRix.instance().getAnalytics().getState().ordinal());
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		return returnValue;
	}
}
