/*
 * Writes the update interval that GetUpdateIntervalFunction reads, from the first AIR argument as
 * an int.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class SetUpdateIntervalFunction implements FREFunction {
	public static final String NAME = "SetUpdateInterval";
	
	private static final String TAG = "SetUpdateIntervalFunction"; 
	
	public SetUpdateIntervalFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		try {
			// getAsInt is evaluated before the setter, so a bad argument only logs and the
			// interval keeps its old value. The result is null.
			GarvaRix.instance().setUpdateInterval(anArguments[0].getAsInt());
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}
		
		return null;
	}
}
