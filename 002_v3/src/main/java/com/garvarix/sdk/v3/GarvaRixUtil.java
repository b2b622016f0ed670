/*
 * Static helpers for UTC timestamps, uppercase hex encoding and reading a stream into a string.
 * The only shared state is the constant digit table that bytesToHex indexes.
 */
package com.garvarix.sdk.v3;

import android.annotation.SuppressLint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

class GarvaRixUtil {

	/**
	 * Indexed by a value from 0 to 15 to get its uppercase hex digit.
	 */
	protected static final char[] m_hexArray = "0123456789ABCDEF".toCharArray();

	@SuppressLint("SimpleDateFormat")
	public static String nowAsIso8601() {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        // A new formatter per call means threads never share one, since SimpleDateFormat is not
        // thread-safe; output has seconds but no milliseconds or zone suffix.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(tz);
		return df.format(new Date());
	}

	public static long currentTimeSeconds() {
		// Integer division truncates, so 1999 ms gives 1.
		return System.currentTimeMillis() / 1000L;
	}

	public static String bytesToHex(byte[] aBytes) {
		char[] hexChars = new char[aBytes.length * 2];
		for (int j = 0; j < aBytes.length; j++) {
			// The mask stops sign extension: byte -1 gives 255, hence "FF"; 0x3C gives 60, then
			// 60>>>4=3 and 60&15=12, hence "3C".
			int v = aBytes[j] & 0xFF;
			hexChars[j * 2] = m_hexArray[v >>> 4];
			hexChars[j * 2 + 1] = m_hexArray[v & 0x0F];
		}
		return new String(hexChars);
	}

    public static String streamToString(InputStream anInputStream) {
        // Reads the stream line by line; returns null on any read or close failure
        BufferedReader reader = new BufferedReader(new InputStreamReader(anInputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                // Every line gets "\n", so output ends with a newline even if the input did not.
                stringBuilder.append(line + "\n");
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                // The caller's stream is closed here even after a successful read.
                anInputStream.close();
            }
            catch (IOException e) {
                return null;
            }
        }
        return stringBuilder.toString();
    }
}
