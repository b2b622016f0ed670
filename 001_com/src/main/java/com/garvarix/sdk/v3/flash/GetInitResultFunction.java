/*
 * Returns the init result of the GarvaRix singleton to ActionScript as an enum ordinal. If the
 * lookup or the wrapping throws, the exception is logged under TAG and null is returned.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class GetInitResultFunction implements FREFunction {
	public static final String NAME = "GetInitResult";
	private static final String TAG = "GetInitResultFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		FREObject returnValue = null;
		
		try {
			// GetInitResultTextFunction maps this number back through GarvaRixInitResult.values(),
			// so the two depend on the same constant order.
			returnValue = FREObject.newObject(GarvaRix.instance().getInitResult().ordinal());
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		return returnValue;
	}
}
