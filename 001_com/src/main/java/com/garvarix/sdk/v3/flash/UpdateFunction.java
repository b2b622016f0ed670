/*
 * Lets ActionScript run the SDK's update step on the shared GarvaRix instance. It always returns
 * null, and any exception is logged rather than passed back.
 */
package com.garvarix.sdk.v3.flash;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.garvarix.sdk.v3.GarvaRix;

public class UpdateFunction implements FREFunction {
	public final static String NAME = "Update";
	private static final String TAG = "UpdateFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			GarvaRix.instance().update();
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		
		return null;
	}
}
