/*
 * Returns the log-enabled setting of the GarvaRix singleton to ActionScript, wrapped as an
 * FREObject. If reading or wrapping it throws, the exception is logged under TAG and null is
 * returned.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class GetLogEnabledFunction implements FREFunction {
	public static final String NAME = "GetLogEnabled";
	private static final String TAG = "GetLogEnabledFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		FREObject returnValue = null;
		
		try {
			returnValue = FREObject.newObject(GarvaRix.instance().getLogEnabled());
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		// returnValue stays null unless the try block finishes, so null marks a failure.
		return returnValue;
	}
}
