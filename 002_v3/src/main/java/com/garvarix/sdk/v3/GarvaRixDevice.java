package com.garvarix.sdk.v3;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * Holds information about the device. This can be the advertising id, if limited ad tracking is
 * enabled on the device, if the analytics is allowed and how the availability is regarding to
 * the Google Play Services.
 *
 */
public class GarvaRixDevice {

	private static volatile String m_advertisingId;
	private static volatile Boolean m_limitedAdTracking;
	private static volatile GarvaRixDeviceState m_state = GarvaRixDeviceState.NONE;
	private static Context m_context;
	
	/**
	 * Check if the initialization is done and the advertising id is obtained
	 */
	public synchronized static boolean getDone() {
		
		// NONE means init has not run and BUSY means the lookup thread is still running. Any other
		// state is a finished outcome, successful or not.
		return m_state != GarvaRixDeviceState.NONE && m_state != GarvaRixDeviceState.BUSY;
	}
	
	/**
	 * Check if the advertising id is available
	 */
	public synchronized static boolean getAvailable() {
		
		return m_state == GarvaRixDeviceState.SUCCESS;
	}
	
	/**
	 * Current initialization state of the device
	 */
	public synchronized static GarvaRixDeviceState getState() {
		
		return m_state;
	}

	/**
	 * Retrieve the advertising id
	 */
	public static String getDeviceId() {
		
		return m_advertisingId;
	}

	/**
	 * Check if analytics is allowed, which is when limited ad tracking is not enabled
	 */
	public static boolean getAnalyticsAllowed() {
		
		// Allowed when limited ad tracking is known to be off
		return Boolean.FALSE.equals(m_limitedAdTracking);
	}

	/**
	 * The lookup runs on a new thread because AdvertisingIdClient.getAdvertisingIdInfo blocks and
	 * may not be called on the main thread. The state is BUSY until that thread sets an outcome.
	 */
	protected static void init(Context aContext) {
		
		// Set initialize state
		m_state = GarvaRixDeviceState.BUSY;
		m_context = aContext;
		
		// Create handler for obtaining the advertising id
		new Thread(new Runnable() {
			@Override
			public void run() {
		        try {
		        	
		        	// Get the advertising id information
		        	AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(m_context);
					// The context reference is dropped as soon as the lookup no longer needs it.
					m_context = null;

		        	// Set the advertising id and the limited ad tracking
		        	m_advertisingId = adInfo.getId();
		        	// The id and the ad tracking flag are set only on success. After any failure
		        	// state they keep their earlier values.
		        	m_limitedAdTracking = adInfo.isLimitAdTrackingEnabled();
		        	
		        	// Set success state
		        	m_state = GarvaRixDeviceState.SUCCESS;
				} catch (IOException e) {
					
					// A failed lookup drops the context as well, before its outcome is set
					m_context = null;
					// Set io exception
					m_state = GarvaRixDeviceState.IO_EXCEPTION;
				} catch (GooglePlayServicesNotAvailableException e) {
					
					m_context = null;
					// Google play services is not available
					m_state = GarvaRixDeviceState.NOT_AVAILABLE;
				} catch (GooglePlayServicesRepairableException e) {
					
					m_context = null;
					// Google play services error is recoverable
					m_state = GarvaRixDeviceState.RECOVERABLE_ERROR;
				}				
			}
		}).start();
	}
}
