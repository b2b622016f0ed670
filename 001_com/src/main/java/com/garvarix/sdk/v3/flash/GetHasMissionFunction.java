/*
 * Returns the has-mission flag of the GarvaRix singleton to ActionScript, wrapped as an FREObject.
 * If reading or wrapping it throws, the exception is logged under TAG and null is returned.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class GetHasMissionFunction implements FREFunction {
	public static final String NAME = "GetHasMission";
	private static final String TAG = "GetHasMissionFunction";
	
	@Override public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		
		FREObject returnValue = null;
		
		try {
			returnValue = FREObject.newObject(GarvaRix.instance().getHasMission());
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		// Null means the flag could not be read. It does not mean the flag is false.
		return returnValue;
	}
}
