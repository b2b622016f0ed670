/*
 * Converts a GarvaRixAnalyticsState ordinal passed from ActionScript into the text that
 * GarvaRixText.getText gives for that constant. On any exception it logs under TAG and returns
 * null.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRixAnalyticsState;
import com.garvarix.sdk.v3.GarvaRixText;

public class GetAnalyticsStateTextFunction implements FREFunction {
	public static final String NAME = "GetAnalyticsStateText";
	private static final String TAG = "GetAnalyticsStateTextFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		FREObject returnValue = null;
		
		try{
			// Argument 0 must be between 0 and values().length - 1. For example, 2 selects the
			// third declared constant. An out-of-range value, a missing argument or a non-integer
			// throws and is caught below.
			returnValue = FREObject.newObject(GarvaRixText.getText(GarvaRixAnalyticsState.values()[anArguments[0].getAsInt()]));
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		return returnValue;
	}
}
