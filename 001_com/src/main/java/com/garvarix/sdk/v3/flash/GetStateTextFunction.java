package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRixState;
import com.garvarix.sdk.v3.GarvaRixText;

public class GetStateTextFunction implements FREFunction {
	public static final String NAME = "GetStateText";
	
	private static final String TAG = "GetStateTextFunction";
	
	public GetStateTextFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		FREObject returnValue = null;
		try {
			// anArguments[0] must be a GarvaRixState ordinal from 0 to values().length - 1.
			// Otherwise the lookup throws and the caller receives null.
			returnValue = FREObject.newObject(GarvaRixText.getText(GarvaRixState.values()[anArguments[0].getAsInt()]));
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}

		return returnValue;
	}
}
