/*
 * Returns getEmpty() from the GarvaRix instance's player object to the AIR caller.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class PlayerGetEmptyFunction implements FREFunction {
	public static final String NAME = "PlayerGetEmpty";
	
	private static final String TAG = "PlayerGetEmptyFunction"; 
	
	public PlayerGetEmptyFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		FREObject returnValue = null;
		try {
			// If getPlayer() returns null, the resulting exception is caught as well, so the
			// caller gets null in that case too.
			returnValue = FREObject.newObject(GarvaRix.instance().getPlayer().getEmpty());
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}
		
		return returnValue;
	}
}
