/*
 * Returns the auto-check-server setting of the GarvaRix singleton to ActionScript, wrapped as an
 * FREObject. If reading or wrapping it throws, the exception is logged under TAG and null is
 * returned.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class GetAutoCheckServerFunction implements FREFunction {
	public static final String NAME = "GetAutoCheckServer";
	private static final String TAG = "GetAutoCheckServerFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		FREObject returnValue = null;
		
		try {
			returnValue = FREObject.newObject(GarvaRix.instance().getAutoCheckServer());
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		// Null signals a failure, because returnValue is set only when the try block finishes.
		return returnValue;
	}
}
