/*
 * Hands the player id from the GarvaRix instance's player to the AIR caller as an FREObject.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class PlayerGetPlayerIdFunction implements FREFunction {
	public static final String NAME = "PlayerGetPlayerId";
	
	private static final String TAG = "PlayerGetPlayerIdFunction"; 
	
	public PlayerGetPlayerIdFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		FREObject returnValue = null;
		try {
			// Reads through getPlayer() on every call. A null player or a wrapping failure is
			// logged and returns null.
			returnValue = FREObject.newObject(GarvaRix.instance().getPlayer().getPlayerId());
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}

		return returnValue;
	}
}
