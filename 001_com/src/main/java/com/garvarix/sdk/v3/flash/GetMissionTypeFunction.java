/*
 * Returns the mission type of the GarvaRix singleton to ActionScript as the value of its getType()
 * method. If the lookup or the wrapping throws, the exception is logged under TAG and null is
 * returned.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class GetMissionTypeFunction implements FREFunction {
	public static final String NAME = "GetMissionType";
	private static final String TAG = "GetMissionTypeFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		FREObject returnValue = null;
		
		try {
			// This call passes getType() to ActionScript, not ordinal(). The number therefore
			// comes from GarvaRixMissionType's own getType method and not from constant order.
			returnValue = FREObject.newObject(GarvaRix.instance().getMissionType().getType());
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		return returnValue;
	}
}
