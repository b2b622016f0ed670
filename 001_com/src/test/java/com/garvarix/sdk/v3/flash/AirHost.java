package com.garvarix.sdk.v3.flash;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Does the AIR runtime's part for the example and the tests: loads the extension, creates a
 * context in an activity, and calls its functions by name with FREObject arguments. When printing
 * is on, each call but those made while waiting, and each status event, is printed.
 */
public class AirHost {

	public final GarvaRixExtension extension = new GarvaRixExtension();
	public final FREContext context;
	public final Map<String, FREFunction> functions;
	public final List<String> events = new ArrayList<String>();
	public boolean print = false;
	private boolean m_waiting = false;

	public AirHost() {
		extension.initialize();
		context = extension.createContext("");
		context.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		context.setStatusEventListener(new FREContext.StatusEventListener() {
			@Override
			public void onStatusEvent(FREContext aContext, String code, String level) {
				synchronized (events) {
					events.add(code);
				}
				if (print) {
					System.out.println("  event " + code);
				}
			}
		});
		functions = context.getFunctions();
	}

	/**
	 * Calls a function by name; Strings, Integers and Booleans become FREObjects.
	 */
	public FREObject call(String name, Object... args) {
		FREObject[] objects = new FREObject[args.length];
		for (int index = 0; index < args.length; index++) {
			Object arg = args[index];
			objects[index] = arg instanceof String ? FREObject.newObject((String) arg)
					: arg instanceof Integer ? FREObject.newObject((Integer) arg)
					: FREObject.newObject((Boolean) arg);
		}
		FREObject result = functions.get(name).call(context, objects);
		if (print && !m_waiting) {
			System.out.println(name + " -> " + result);
		}
		return result;
	}

	public String string(String name, Object... args) {
		return call(name, args).getAsString();
	}

	public int integer(String name, Object... args) {
		return call(name, args).getAsInt();
	}

	public boolean bool(String name, Object... args) {
		return call(name, args).getAsBool();
	}

	public double number(String name, Object... args) {
		return call(name, args).getAsDouble();
	}

	/**
	 * A result's or state's text, as ActionScript reads it: e.g. GetStateText of GetState.
	 */
	public String text(String name) {
		return string(name + "Text", integer(name));
	}

	public String state() {
		return text("GetState");
	}

	public int eventCount(String code) {
		synchronized (events) {
			int count = 0;
			for (String event : events) {
				count += event.equals(code) ? 1 : 0;
			}
			return count;
		}
	}

	/**
	 * Calls Update every 50 ms (the host's frame loop, when the SDK has no thread of its own) until
	 * the condition holds; fails after the given seconds.
	 */
	public void await(String what, int seconds, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		m_waiting = true;
		try {
			while (!condition.getAsBoolean()) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting for " + what + " (state " + state() + ")");
				}
				call("Update");
				Thread.sleep(50);
			}
		} finally {
			m_waiting = false;
		}
	}
}
