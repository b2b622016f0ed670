// Stand-in for Google Play services' exception, thrown where the services are missing; see
// AdvertisingIdClient.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
