/*
 * Converts a GarvaRixInitResult ordinal from ActionScript into the text that GarvaRixText.getText
 * gives for that constant, or returns null after logging when the argument is unusable.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRixInitResult;
import com.garvarix.sdk.v3.GarvaRixText;

public class GetInitResultTextFunction implements FREFunction {
	public static final String NAME = "GetInitResultText";
	private static final String TAG = "GetInitResultTextFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		FREObject returnValue = null;
		
		try{
			// Argument 0 must be between 0 and values().length - 1. For example, 0 selects the
			// first declared constant. An out-of-range value, a missing argument or a non-integer
			// throws.
			returnValue = FREObject.newObject(GarvaRixText.getText(GarvaRixInitResult.values()[anArguments[0].getAsInt()]));
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		return returnValue;
	}
}
