/*
 * Resumes analytics on the GarvaRix singleton for an ActionScript caller. Any exception is logged
 * under TAG rather than rethrown, and null is always returned.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class AnalyticsResumeFunction implements FREFunction {
	public static final String NAME = "AnalyticsResume";
	private static final String TAG = "AnalyticsResumeFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		try {
			GarvaRix.instance().getAnalytics().resume();
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		// Null is returned whether or not resume() threw, so this call does not report whether it
		// succeeded.
		return null;
	}
}
