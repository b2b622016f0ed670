/*
 * Returns the log-error-at-server setting of the GarvaRix singleton to ActionScript, wrapped as an
 * FREObject. If reading or wrapping it throws, the exception is logged under TAG and null is
 * returned.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class GetLogErrorAtServerFunction implements FREFunction {
	public static final String NAME = "GetLogErrorAtServer";
	private static final String TAG = "GetLogErrorAtServerFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		FREObject returnValue = null;
		
		try {
			returnValue = FREObject.newObject(GarvaRix.instance().getLogErrorAtServer());
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		// A null result means the read or the wrapping failed. It is not a setting value.
		return returnValue;
	}
}
