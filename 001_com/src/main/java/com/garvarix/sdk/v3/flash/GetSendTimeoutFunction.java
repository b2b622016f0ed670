/*
 * Returns the send timeout of the GarvaRix instance to the AIR caller as an FREObject.
 * SetSendTimeoutFunction writes the same setting.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class GetSendTimeoutFunction implements FREFunction {
	public static final String NAME = "GetSendTimeout";
	
	private static final String TAG = "GetSendTimeoutFunction"; 
	
	public GetSendTimeoutFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		FREObject returnValue = null;
		try {
			// Any exception while reading or wrapping is only logged and leaves returnValue null,
			// so the caller gets null.
			returnValue = FREObject.newObject(GarvaRix.instance().getSendTimeout());
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}

		return returnValue;
	}
}
