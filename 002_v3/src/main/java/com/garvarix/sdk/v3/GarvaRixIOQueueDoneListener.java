package com.garvarix.sdk.v3;

interface GarvaRixIOQueueDoneListener {
	/**
	 * @param aResult true when the whole queue went out.
	 */
	void onQueueDone(boolean aResult);
}
