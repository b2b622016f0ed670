package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class GetStateFunction implements FREFunction {
	public static final String NAME = "GetState";
	
	private static final String TAG = "GetStateFunction"; 
	
	public GetStateFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		FREObject returnValue = null;
		try {
			// Returns the GarvaRixState ordinal, which GetStateText maps back through values(), so
			// both depend on the enum's declaration order.
			returnValue = FREObject.newObject(GarvaRix.instance().getState().ordinal());
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}
		return returnValue;
	}
}
