/*
 * Passes the first AIR argument, read as a boolean, to setAutoCheckServer on the GarvaRix
 * instance.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class SetAutoCheckServerFunction implements FREFunction {
	public static final String NAME = "SetAutoCheckServer";
	
	private static final String TAG = "SetAutoCheckServerFunction"; 
	
	public SetAutoCheckServerFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		try {
			// A missing or non-boolean argument throws before the setter runs, so the setting
			// stays unchanged. Null is returned either way.
			GarvaRix.instance().setAutoCheckServer(anArguments[0].getAsBool());
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}
		
		return null;
	}
}
