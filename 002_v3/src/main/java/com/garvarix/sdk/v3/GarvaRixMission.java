package com.garvarix.sdk.v3;

import org.json.JSONObject;

/**
 * The base of every mission type. It keeps the answer that holds its claim ("activeClaim") and
 * hands the mission's progress on to GarvaRix.
 */
public abstract class GarvaRixMission {

	private JSONObject m_data;

	protected GarvaRixMission(JSONObject aData, boolean aNewMission) {
		m_data = aData;
	}

	/**
	 * The id of the claim this mission runs for.
	 */
	public String getClaimId() {
		return m_data.optJSONObject("activeClaim").optString("claimId");
	}

	protected void start() {
	}

	protected void stop() {
	}

	protected void pause() {
	}

	protected void resume() {
	}

	protected void complete() {
	}

	protected void clear() {
	}

	protected abstract void update();

	protected void missionStarted() {
		GarvaRix.instance().missionStarted();
	}

	protected void missionCompleting() {
		GarvaRix.instance().missionCompleting();
	}

	protected void missionStartError(JSONObject aServerResult) {
		GarvaRix.instance().missionStartError(aServerResult);
	}
}
