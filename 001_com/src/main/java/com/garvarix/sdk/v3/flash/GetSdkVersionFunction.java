/*
 * Exposes the SDK_VERSION value of the GarvaRix instance to the AIR runtime as an FREObject,
 * registered under the name held in NAME.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class GetSdkVersionFunction implements FREFunction {
	public static final String NAME = "GetSdkVersion";
	
	private static final String TAG = "GetSdkVersionFunction"; 
	
	public GetSdkVersionFunction()
	{
		super();
	}

	/**
	 * Gives the caller the SDK's version string.
	 */
	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		FREObject returnValue = null;
		try {
			// If reading or wrapping the value throws, the message is logged at info level and the
			// caller receives null instead of a version string.
			returnValue = FREObject.newObject(GarvaRix.instance().SDK_VERSION);
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}

		return returnValue;
	}
}
