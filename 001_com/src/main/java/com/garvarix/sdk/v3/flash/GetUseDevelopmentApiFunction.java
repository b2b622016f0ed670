/*
 * Reads getUseDevelopmentApi() from the GarvaRix instance and hands it to the AIR caller.
 * SetUseDevelopmentApiFunction sets the same value.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class GetUseDevelopmentApiFunction implements FREFunction {
	public static final String NAME = "GetUseDevelopmentApi";
	
	private static final String TAG = "GetUseDevelopmentApiFunction"; 
	
	public GetUseDevelopmentApiFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		FREObject returnValue = null;
		try {
			// Any thrown exception is logged at info level and the caller receives null.
			returnValue = FREObject.newObject(GarvaRix.instance().getUseDevelopmentApi());
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}

		return returnValue;
	}
}
