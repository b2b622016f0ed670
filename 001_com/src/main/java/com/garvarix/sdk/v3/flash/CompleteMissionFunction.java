/*
 * Completes the mission on the GarvaRix singleton for an ActionScript caller. Exceptions are
 * logged under TAG and swallowed, and null is always returned.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class CompleteMissionFunction implements FREFunction {
	public static final String NAME = "CompleteMission";
	private static final String TAG = "CompleteMissionFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		try {
			GarvaRix.instance().completeMission();
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		// No result comes back from this call; the outcome is not handed to the caller here.
		return null;
	}
}
