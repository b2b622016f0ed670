/*
 * Returns the ten-minute mission's seconds value to ActionScript. It returns null when the
 * singleton has no ten-minute mission or when wrapping the value fails, and any exception is
 * logged at info level instead of thrown.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class TenMinuteGetSecondsFunction implements FREFunction {
	public final static String NAME = "TenMinuteGetSeconds";
	private static final String TAG = "TenMinuteGetSecondsFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject returnValue = null;
		
		try {
			if(GarvaRix.instance().getTenMinuteMission() != null)
				returnValue = FREObject.newObject(GarvaRix.instance().getTenMinuteMission().getSeconds());
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		return returnValue;
	}
}
