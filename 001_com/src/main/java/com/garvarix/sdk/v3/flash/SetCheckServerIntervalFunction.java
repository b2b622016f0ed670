/*
 * Sets the check-server interval of the GarvaRix instance from the first AIR argument, read as an
 * int.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class SetCheckServerIntervalFunction implements FREFunction {
	public static final String NAME = "SetCheckServerInterval";
	
	private static final String TAG = "SetCheckServerIntervalFunction";
	
	public SetCheckServerIntervalFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		try {
			// getAsInt throws for a missing or non-numeric argument, which is logged and leaves
			// the interval as it was. The function always returns null.
			GarvaRix.instance().setCheckServerInterval(anArguments[0].getAsInt());
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}
		
		return null;
	}
}
