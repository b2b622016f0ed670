/*
 * Reports getServerAvailable() from the GarvaRix instance back to the AIR caller, wrapped by
 * FREObject.newObject.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class GetServerAvailableFunction implements FREFunction {
	public static final String NAME = "GetServerAvailable";
	
	private static final String TAG = "GetServerAvailableFunction"; 
	
	public GetServerAvailableFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		FREObject returnValue = null;
		try {
			// On any exception the message is logged and null is returned instead of a value, so
			// callers must allow for null.
			returnValue = FREObject.newObject(GarvaRix.instance().getServerAvailable());
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}
		
		return returnValue;
	}
}
