// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: the AIR
// runtime is the host that loads this extension. Only the members the extension uses are here,
// with two for the host's side: setActivity and setStatusEventListener.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

/**
 * One extension context: its function map, its status events and the activity it runs in.
 */
public abstract class FREContext {

	/**
	 * The host's side of status events; the runtime would hand each to ActionScript.
	 */
	public interface StatusEventListener {
		void onStatusEvent(FREContext context, String code, String level);
	}

	private Activity m_activity;
	private StatusEventListener m_statusEventListener;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return m_activity;
	}

	/**
	 * Hands the event to the host's listener; without one it is dropped.
	 */
	public void dispatchStatusEventAsync(String code, String level) {
		StatusEventListener listener = m_statusEventListener;
		if (listener != null) {
			listener.onStatusEvent(this, code, level);
		}
	}

	public void setActivity(Activity activity) {
		m_activity = activity;
	}

	public void setStatusEventListener(StatusEventListener listener) {
		m_statusEventListener = listener;
	}
}
