/*
 * Passes the first AIR argument, as a boolean, to setLogErrorAtServer on the GarvaRix instance.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class SetLogErrorAtServerFunction implements FREFunction {
	public static final String NAME = "SetLogErrorAtServer";
	
	private static final String TAG = "SetLogErrorAtServerFunction"; 
	
	public SetLogErrorAtServerFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		try {
			// A missing or non-boolean argument throws before the call, so the setting is
			// untouched. The caller always receives null.
			GarvaRix.instance().setLogErrorAtServer(anArguments[0].getAsBool());
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}
		
		return null;
	}
}
