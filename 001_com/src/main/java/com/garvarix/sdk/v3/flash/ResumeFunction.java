/*
 * Forwards the AIR Resume call to resume() on the GarvaRix instance, the counterpart of
 * PauseFunction. It returns null and only logs exceptions.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class ResumeFunction implements FREFunction {
	public static final String NAME = "Resume";
	
	private static final String TAG = "ResumeFunction"; 
	
	public ResumeFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		try {
			GarvaRix.instance().resume();
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}
		return null;
	}
}
