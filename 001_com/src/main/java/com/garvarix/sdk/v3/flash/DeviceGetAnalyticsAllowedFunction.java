/*
 * Returns the value of GarvaRixDevice.getAnalyticsAllowed() to ActionScript, wrapped as an
 * FREObject. If that value cannot be obtained or wrapped, the exception is logged under TAG and
 * null is returned.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRixDevice;

/**
 * Static device query that does not go through GarvaRix.instance().
 */
public class DeviceGetAnalyticsAllowedFunction implements FREFunction {
	public static final String NAME = "DeviceGetAnalyticsAllowed";
	private static final String TAG = "DeviceGetAnalyticsAllowedFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		FREObject returnValue = null;
		
		try{
			// The FREObject.newObject overload is chosen by Java from the return type of
			// getAnalyticsAllowed(), and that choice decides the ActionScript type of the result.
			returnValue = FREObject.newObject(GarvaRixDevice.getAnalyticsAllowed());
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		return returnValue;
	}
}
