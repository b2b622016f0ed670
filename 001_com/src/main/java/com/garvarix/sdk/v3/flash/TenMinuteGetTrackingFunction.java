/*
 * Returns the ten-minute mission's tracking value to ActionScript. It returns null when the
 * singleton has no ten-minute mission or when wrapping the value fails, and any exception is
 * logged at info level instead of thrown.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class TenMinuteGetTrackingFunction implements FREFunction {
	public final static String NAME = "TenMinuteGetTracking";
	private static final String TAG = "TenMinuteGetTrackingFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject returnValue = null;
		
		try {
			if(GarvaRix.instance().getTenMinuteMission() != null)
				returnValue = FREObject.newObject(GarvaRix.instance().getTenMinuteMission().getTracking());
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		return returnValue;
	}
}
