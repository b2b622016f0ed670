// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: the AIR
// runtime is the host that loads this extension. Only the members the extension and its host use
// are here.
package com.adobe.fre;

/**
 * An ActionScript value: a String, an int, a Number (double) or a Boolean. Reading it as another
 * type throws.
 */
public class FREObject {

	private final Object m_value;

	private FREObject(Object value) {
		m_value = value;
	}

	public static FREObject newObject(String value) {
		return new FREObject(value);
	}

	public static FREObject newObject(int value) {
		return new FREObject(value);
	}

	public static FREObject newObject(double value) {
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) {
		return new FREObject(value);
	}

	public String getAsString() {
		return as(String.class);
	}

	public int getAsInt() {
		return as(Integer.class);
	}

	public double getAsDouble() {
		return as(Double.class);
	}

	public boolean getAsBool() {
		return as(Boolean.class);
	}

	/**
	 * The value as the host prints it.
	 */
	@Override
	public String toString() {
		return m_value instanceof String ? '"' + (String) m_value + '"' : String.valueOf(m_value);
	}

	private <T> T as(Class<T> type) {
		if (!type.isInstance(m_value)) {
			throw new IllegalStateException("type mismatch: " + m_value + " is not a " + type.getSimpleName());
		}
		return type.cast(m_value);
	}
}
