/*
 * Passes getTestMode() of the GarvaRix instance to the AIR caller as an FREObject.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class GetTestModeFunction implements FREFunction {
	public static final String NAME = "GetTestMode";
	
	private static final String TAG = "GetTestModeFunction"; 
	
	public GetTestModeFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		FREObject returnValue = null;
		try {
			// Exceptions from the getter or from FREObject.newObject are only logged, and the
			// method then returns null rather than a default.
			returnValue = FREObject.newObject(GarvaRix.instance().getTestMode());
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}

		return returnValue;
	}
}
