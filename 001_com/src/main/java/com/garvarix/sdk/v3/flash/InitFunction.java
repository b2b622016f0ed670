/*
 * Bridges the AIR Init call to GarvaRix.instance().init. It supplies the Android Context given at
 * construction and a private SharedPreferences file named FlashGarvaRix.
 */
package com.garvarix.sdk.v3.flash;

import android.content.Context;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class InitFunction implements FREFunction {
	public static final String NAME = "Init";
	
	private final static String TAG = "InitFunction";
	
	private Context m_context;

	public InitFunction(Context aContext)
	{
		super();
		m_context = aContext;
	}

	@Override
	public FREObject call(FREContext aFREContext, FREObject[] anArguments) {
		FREObject returnValue = null;
		try {		
			// Expects four arguments in order: two strings, then two booleans. Missing or wrongly
			// typed ones throw while the arguments are evaluated, before init runs.
			GarvaRix.instance().init(
					m_context,
					m_context.getSharedPreferences("FlashGarvaRix",Context.MODE_PRIVATE),
					anArguments[0].getAsString(),
					anArguments[1].getAsString(),
					anArguments[2].getAsBool(),
					anArguments[3].getAsBool());
			// true is returned only when init returns without throwing; otherwise null comes back.
			returnValue = FREObject.newObject(true);
		} catch (Exception e) {
			Log.i(TAG,e.getMessage());
		}
		return returnValue;
	}
}
