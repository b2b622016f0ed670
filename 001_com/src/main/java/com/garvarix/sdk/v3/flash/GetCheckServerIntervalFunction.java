/*
 * Returns the check-server interval of the GarvaRix singleton to ActionScript, wrapped as an
 * FREObject. If reading or wrapping it throws, the exception is logged under TAG and null is
 * returned.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class GetCheckServerIntervalFunction implements FREFunction {
	public static final String NAME = "GetCheckServerInterval";
	private static final String TAG = "GetCheckServerIntervalFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		FREObject returnValue = null;
		
		try {
			// The numeric ActionScript type comes from the newObject overload that matches
			// getCheckServerInterval()'s Java return type.
			returnValue = FREObject.newObject(GarvaRix.instance().getCheckServerInterval());
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		return returnValue;
	}
}
