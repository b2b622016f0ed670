// Stand-in for Google Play services' exception, thrown where the services can be repaired; see
// AdvertisingIdClient.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
