/*
 * Runs a server check on the GarvaRix singleton when ActionScript calls it. Exceptions are logged
 * under TAG and swallowed, and null is always returned.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class CheckServerFunction implements FREFunction {
	public static final String NAME = "CheckServer";
	private static final String TAG = "CheckServerFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		try {
			GarvaRix.instance().checkServer();
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		// Whatever the check finds is not returned from this call.
		return null;
	}
}
