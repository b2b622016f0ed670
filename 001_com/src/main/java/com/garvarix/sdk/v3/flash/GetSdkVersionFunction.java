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
	 * Gives the caller a fixed SDK version string.
	 */
	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		FREObject returnValue = null;
		try {
			// make sure the SDK singleton exists before reporting its version
			GarvaRix.instance();
			// The version is a fixed literal, not read from the SDK. It reaches the caller only if
			// instance() above did not throw.
			returnValue = FREObject.newObject("3.0.5");
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}

		return returnValue;
	}
}
