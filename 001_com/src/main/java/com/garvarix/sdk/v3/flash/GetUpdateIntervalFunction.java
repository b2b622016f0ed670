/*
 * Returns the update interval held by the GarvaRix instance, wrapped for the AIR runtime.
 * SetUpdateIntervalFunction writes the same setting.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class GetUpdateIntervalFunction implements FREFunction {
	public static final String NAME = "GetUpdateInterval";
	
	private static final String TAG = "GetUpdateIntervalFunction"; 
	
	public GetUpdateIntervalFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		FREObject returnValue = null;
		try {
			// On failure the exception message is logged and null is returned.
			returnValue = FREObject.newObject(GarvaRix.instance().getUpdateInterval());
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}

		return returnValue;
	}
}
