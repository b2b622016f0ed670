/*
 * Converts a GarvaRixCompleteMissionResult ordinal that ActionScript passes in into the text that
 * GarvaRixText.getText returns for that constant. Failures do not propagate: they are logged under
 * TAG, and the caller receives null.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRixCompleteMissionResult;
import com.garvarix.sdk.v3.GarvaRixText;

public class GetCompleteMissionResultTextFunction implements FREFunction {
	public static final String NAME = "GetCompleteMissionResultText";
	private static final String TAG = "GetCompleteMissionResultTextFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		FREObject returnValue = null;
		
		try {
			// Argument 0 must be an ordinal of GarvaRixCompleteMissionResult, from 0 to
			// values().length - 1. Anything else throws, and null is returned.
			returnValue = FREObject.newObject(GarvaRixText.getText(GarvaRixCompleteMissionResult.values()[anArguments[0].getAsInt()]));
		} catch (Exception e) {
			// A missing argument or a non-integer FREObject also lands here, because getAsInt or
			// the array access throws before getText runs.
			Log.i(TAG, e.getMessage());
		}
		
		return returnValue;
	}
}
