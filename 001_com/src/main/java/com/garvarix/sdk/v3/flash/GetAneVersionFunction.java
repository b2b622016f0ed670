/*
 * Returns the VERSION constant of GarvaRixExtension to ActionScript, wrapped as an FREObject. It
 * touches neither the singleton nor the device helper, so it can fail only while wrapping the
 * value.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GetAneVersionFunction implements FREFunction {
	public static final String NAME = "GetAneVersion";
	private static final String TAG = "GetAneVersionFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		FREObject returnValue = null;
		
		try {
			// If newObject throws here, the exception is logged and null is returned instead of
			// the version.
			returnValue = FREObject.newObject(GarvaRixExtension.VERSION);
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		return returnValue;
	}
}
