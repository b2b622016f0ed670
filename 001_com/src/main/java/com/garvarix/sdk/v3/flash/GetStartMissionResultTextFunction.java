/*
 * Turns a GarvaRixStartMissionResult ordinal, such as the one GetStartMissionResultFunction
 * returns, into its display text via GarvaRixText.getText.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRixStartMissionResult;
import com.garvarix.sdk.v3.GarvaRixText;

public class GetStartMissionResultTextFunction implements FREFunction {
	public static final String NAME = "GetStartMissionResultText";
	
	private static final String TAG = "GetStartMissionResultTextFunction";
	
	public GetStartMissionResultTextFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		FREObject returnValue = null;
		try {
			// The first argument must be an int from 0 to values().length - 1. A missing,
			// non-numeric or out-of-range argument throws, is logged, and yields null.
			returnValue = FREObject.newObject(GarvaRixText.getText(GarvaRixStartMissionResult.values()[anArguments[0].getAsInt()]));
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}

		return returnValue;
	}
}
