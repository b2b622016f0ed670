// Stand-in for Google Play services' advertising id lookup. The served client library only binds
// to Google Play services on a device, which nothing here can stand for, so this is a plain
// stand-in for that ad service: one id per process (a random UUID), limited ad tracking off.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

	private static final String ID = UUID.randomUUID().toString();

	public static Info getAdvertisingIdInfo(Context context)
			throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
		return new Info(ID, false);
	}

	public static final class Info {

		private final String m_id;
		private final boolean m_limitAdTrackingEnabled;

		public Info(String id, boolean limitAdTrackingEnabled) {
			m_id = id;
			m_limitAdTrackingEnabled = limitAdTrackingEnabled;
		}

		public String getId() {
			return m_id;
		}

		public boolean isLimitAdTrackingEnabled() {
			return m_limitAdTrackingEnabled;
		}
	}
}
