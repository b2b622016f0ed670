/*
 * Turns SDK logging on or off through setLogEnabled, using the first AIR argument as a boolean.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class SetLogEnabledFunction implements FREFunction {
	public static final String NAME = "SetLogEnabled";
	
	private static final String TAG = "SetLogEnabledFunction"; 
	
	public SetLogEnabledFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		try {
			// If the argument cannot be read as a boolean, the setter is never reached and null is
			// returned after logging.
			GarvaRix.instance().setLogEnabled(anArguments[0].getAsBool());
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}
		
		return null;
	}
}
