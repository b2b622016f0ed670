/*
 * Returns the log held by the GarvaRix singleton to ActionScript, wrapped as an FREObject. If
 * reading or wrapping it throws, the exception is logged under TAG and null is returned.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class GetLogFunction implements FREFunction {
	public static final String NAME = "GetLog";
	private static final String TAG = "GetLogFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		FREObject returnValue = null;
		
		try {
			// The ActionScript type of the result follows the newObject overload that matches
			// getLog()'s return type.
			returnValue = FREObject.newObject(GarvaRix.instance().getLog());
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		return returnValue;
	}
}
