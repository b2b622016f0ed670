package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GetAneVersionFunction implements FREFunction {
	public static final String NAME = "GetAneVersion";
	private static final String TAG = "GetAneVersionFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		FREObject returnValue = null;
		
		try {
			// This is a fixed literal, not read from the SDK, so the reported version changes only
			// when this line is edited.
			returnValue = FREObject.newObject("3.0.1");
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		return returnValue;
	}
}
