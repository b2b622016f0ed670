/*
 * Returns GarvaRixDevice.getAvailable(), wrapped as an FREObject, to ActionScript. It does not use
 * the GarvaRix singleton. On any exception it logs under TAG and returns null.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRixDevice;

public class DeviceGetAvailableFunction implements FREFunction {
	public static final String NAME = "DeviceGetAvailable";
	private static final String TAG = "DeviceGetAvailableFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		FREObject returnValue = null;
		
		try{
			returnValue = FREObject.newObject(GarvaRixDevice.getAvailable());
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		// Null here means that getAvailable() or newObject threw, because returnValue is assigned
		// only inside the try block.
		return returnValue;
	}	
}
