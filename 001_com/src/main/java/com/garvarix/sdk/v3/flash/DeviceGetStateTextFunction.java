/*
 * Converts a GarvaRixDeviceState ordinal from ActionScript into the text that GarvaRixText.getText
 * gives for that constant. A bad argument is logged and results in null.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRixDeviceState;
import com.garvarix.sdk.v3.GarvaRixText;

public class DeviceGetStateTextFunction implements FREFunction {
	public static final String NAME = "DeviceGetStateText";
	private static final String TAG = "DeviceGetStateTextFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		FREObject returnValue = null;
		
		try{
			// Argument 0 indexes values(): 0 picks the first constant, 1 picks the second. A
			// negative value, one past the end, a missing argument or a non-integer all throw, and
			// the caller gets null.
			returnValue = FREObject.newObject(GarvaRixText.getText(GarvaRixDeviceState.values()[anArguments[0].getAsInt()]));
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		return returnValue;
	}	
}
