/*
 * Starts analytics on the GarvaRix singleton for an ActionScript caller. Exceptions are caught and
 * logged under TAG, and null is always returned.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class AnalyticsStartFunction implements FREFunction {
	public static final String NAME = "AnalyticsStart";
	private static final String TAG = "AnalyticsStartFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		try {
			GarvaRix.instance().getAnalytics().start();
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		// The same null is returned after a failed start as after a successful one, so no result
		// comes back.
		return null;
	}
}
