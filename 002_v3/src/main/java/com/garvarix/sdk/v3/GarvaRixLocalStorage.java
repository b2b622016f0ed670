package com.garvarix.sdk.v3;

import android.content.SharedPreferences;

/**
 * The SDK's persistent key-value store over the preferences that init hands it. A value set is
 * read back at once; save() writes everything to disk before it returns.
 */
class GarvaRixLocalStorage {

	private static SharedPreferences m_preferences;

	protected static void init(SharedPreferences aPreferences) {
		m_preferences = aPreferences;
	}

	protected static String getString(String aKey, String aDefault) {
		return m_preferences.getString(aKey, aDefault);
	}

	protected static boolean getBool(String aKey, boolean aDefault) {
		return m_preferences.getBoolean(aKey, aDefault);
	}

	protected static int getInt(String aKey, int aDefault) {
		return m_preferences.getInt(aKey, aDefault);
	}

	protected static void setString(String aKey, String aValue) {
		m_preferences.edit().putString(aKey, aValue).apply();
	}

	protected static void setBool(String aKey, boolean aValue) {
		m_preferences.edit().putBoolean(aKey, aValue).apply();
	}

	protected static void setInt(String aKey, int aValue) {
		m_preferences.edit().putInt(aKey, aValue).apply();
	}

	protected static void deleteKey(String aKey) {
		m_preferences.edit().remove(aKey).apply();
	}

	protected static boolean hasKey(String aKey) {
		return m_preferences.contains(aKey);
	}

	protected static void save() {
		m_preferences.edit().commit();
	}
}
