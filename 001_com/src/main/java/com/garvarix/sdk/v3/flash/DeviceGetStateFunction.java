/*
 * Returns the device state from GarvaRixDevice.getState() to ActionScript as an enum ordinal, or
 * null if the call or the wrapping throws.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRixDevice;

public class DeviceGetStateFunction implements FREFunction {
	public static final String NAME = "DeviceGetState";
	private static final String TAG = "DeviceGetStateFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		FREObject returnValue = null;
		
		try {
			// DeviceGetStateTextFunction turns this integer back into an enum constant by indexing
			// GarvaRixDeviceState.values(), so the numbers depend on constant order.
			returnValue = FREObject.newObject(GarvaRixDevice.getState().ordinal());
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		return returnValue;
	}	
}
