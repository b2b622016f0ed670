/*
 * Returns the user name of the GarvaRix instance's player to the AIR caller.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class PlayerGetUserNameFunction implements FREFunction {
	public static final String NAME = "PlayerGetUserName";
	
	private static final String TAG = "PlayerGetUserNameFunction"; 
	
	public PlayerGetUserNameFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		FREObject returnValue = null;
		try {			
			// Any exception, including one from a null player, is logged at info level and the
			// caller receives null.
			returnValue = FREObject.newObject(GarvaRix.instance().getPlayer().getUserName());
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}
		
		return returnValue;
	}
}
