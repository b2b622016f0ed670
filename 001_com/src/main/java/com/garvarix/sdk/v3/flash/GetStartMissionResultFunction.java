package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class GetStartMissionResultFunction implements FREFunction {
	public static final String NAME = "GetStartMissionResult";
	
	private static final String TAG = "GetStartMissionResultFunction"; 
	
	public GetStartMissionResultFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		FREObject returnValue = null;
		try {
			// Sends the enum ordinal, not its name, so reordering the GarvaRixStartMissionResult
			// constants changes the numbers the caller receives and passes back.
			returnValue = FREObject.newObject(GarvaRix.instance().getStartMissionResult().ordinal());
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}
		
		return returnValue;
	}
}
