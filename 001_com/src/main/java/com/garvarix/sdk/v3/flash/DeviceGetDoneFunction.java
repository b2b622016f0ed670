/*
 * Returns GarvaRixDevice.getDone(), wrapped as an FREObject, to ActionScript. It is a static
 * device query. Any exception is logged under TAG and results in null.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRixDevice;

public class DeviceGetDoneFunction implements FREFunction {
	public static final String NAME = "DeviceGetDone";
	private static final String TAG = "DeviceGetDoneFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		FREObject returnValue = null;
		
		try{
			// The wrapped type follows the newObject overload that matches getDone()'s return
			// type.
			returnValue = FREObject.newObject(GarvaRixDevice.getDone());
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		return returnValue;
	}	
}
