/*
 * Pauses analytics on the GarvaRix singleton when ActionScript calls it. Any exception is logged
 * under TAG and swallowed, and the function always returns null.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class AnalyticsPauseFunction implements FREFunction {
	public static final String NAME = "AnalyticsPause";
	private static final String TAG = "AnalyticsPauseFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		try {
			GarvaRix.instance().getAnalytics().pause();
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		// Success and failure both end here with null, so no outcome is passed back to the caller.
		return null;
	}
}
