/*
 * Returns GarvaRixDevice.getDeviceId(), wrapped as an FREObject, to ActionScript. It reads the
 * static device helper rather than the GarvaRix singleton. On any exception it logs under TAG and
 * returns null.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRixDevice;

public class DeviceGetDeviceIdFunction implements FREFunction {
	public static final String NAME = "DeviceGetDeviceId";
	private static final String TAG = "DeviceGetDeviceIdFunction";
		
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		FREObject returnValue = null;
		
		try{
			// If newObject or getDeviceId throws, returnValue keeps its initial null and that null
			// reaches the caller.
			returnValue = FREObject.newObject(GarvaRixDevice.getDeviceId());
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
	
		return returnValue;
	}
}
