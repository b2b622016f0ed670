/*
 * Converts an integer that ActionScript passes in into a GarvaRixMissionType constant, by indexing
 * values(), and returns that constant's text from GarvaRixText.getText. Failures are logged under
 * TAG and give null.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRixMissionType;
import com.garvarix.sdk.v3.GarvaRixText;

public class GetMissionTypeTextFunction implements FREFunction {
	public static final String NAME = "GetMissionTypeText";
	private static final String TAG = "GetMissionTypeTextFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		FREObject returnValue = null;
		
		try{
			// Argument 0 is used as an index into values(): 1 picks the second declared constant.
			// A value outside 0 to length - 1, a missing argument or a non-integer throws.
			returnValue = FREObject.newObject(GarvaRixText.getText(GarvaRixMissionType.values()[anArguments[0].getAsInt()]));
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		return returnValue;
	}
}
