/*
 * Sets the flag that GetUseDevelopmentApiFunction reads, from the first AIR argument as a boolean.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class SetUseDevelopmentApiFunction implements FREFunction {
	public static final String NAME = "SetUseDevelopmentApi";
	
	private static final String TAG = "SetUseDevelopmentApiFunction"; 
	
	public SetUseDevelopmentApiFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		try {
			// If the argument is missing or not a boolean, the exception is logged, the setter is
			// skipped, and null is returned.
			GarvaRix.instance().setUseDevelopmentApi(anArguments[0].getAsBool());
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}
		
		return null;
	}
}
