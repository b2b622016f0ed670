/*
 * Stops analytics on the GarvaRix singleton for an ActionScript caller. Exceptions are caught and
 * logged under TAG, and null is always returned.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class AnalyticsStopFunction implements FREFunction {
	public static final String NAME = "AnalyticsStop";
	private static final String TAG = "AnalyticsStopFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		try {
			GarvaRix.instance().getAnalytics().stop();
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		// Null is the only return value, so a failed stop() is visible only in the log.
		return null;
	}
}
