/*
 * Writes the send timeout that GetSendTimeoutFunction reads, taking the first AIR argument as an
 * int.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class SetSendTimeoutFunction implements FREFunction {
	public static final String NAME = "SetSendTimeout";
	
	private static final String TAG = "SetSendTimeoutFunction";
	
	public SetSendTimeoutFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		try {
			// A non-numeric or missing argument throws, is logged, and leaves the timeout
			// unchanged. Null is always returned.
			GarvaRix.instance().setSendTimeout(anArguments[0].getAsInt());
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}
		
		return null;
	}
}
